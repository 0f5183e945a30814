/*
 * Robolectric tests of the feedback screens and the promotion poster, both reached from the mine
 * tab's action grid, run against the "user/feedback" data set. openMine logs in and opens the mine
 * tab before each test. openSubmit taps 投诉反馈 and returns the started submit activity. addPictures
 * drives the picture picker and idles the main looper so the grid's cells exist and reflect the
 * pick. The tests cover upload order before saving, the back-key prompt, input checks with the
 * nine-picture cap, the paged history list with a retry after failure, and saving and sharing the
 * poster.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.user.ui.FeedbackActivity;
import qn.qianniangy.net.user.ui.FeedbackDetailActivity;
import qn.qianniangy.net.user.ui.FeedbackSubmitActivity;
import qn.qianniangy.net.user.ui.SharePubActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public ServerRule server = new ServerRule("user/feedback");
    /**
     * Mine tab activity opened before each test; it starts both the submit screen and the poster
     * screen.
     */
    private IndexActivity index;

    @Before
    public void openMine() {
        Screens.login();
        index = Mine.open(server);
    }

    private FeedbackSubmitActivity openSubmit() {
        Mine.tap(Mine.view(index, R.id.gv_actions), "投诉反馈");
        return Mine.next(index);
    }

    /** Taps the picture grid's "+" cell and answers the picker with `count` pictures. */
    private static RecyclerView addPictures(FeedbackSubmitActivity submit, int count) throws Exception {
        RecyclerView grid = submit.findViewById(R.id.gv_data);
        // Idling lets the RecyclerView lay out its children first. Without it, getChildAt could
        // find no "+" cell, which is the grid's last child.
        ShadowLooper.idleMainLooper();
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Mine.pick(submit, count);
        // Idles again so the grid's adapter shows the picked pictures before the caller reads the
        // item count.
        ShadowLooper.idleMainLooper();
        return grid;
    }

    @Test
    public void feedbackPicturesAreUploadedOneByOneThenSent() throws Exception {
        FeedbackSubmitActivity submit = openSubmit();
        // Two pictures plus the "+" cell give 3 items.
        assertEquals(3, addPictures(submit, 2).getAdapter().getItemCount());
        ((EditText) submit.findViewById(R.id.edit_content)).setText("门店没开门");
        ((EditText) submit.findViewById(R.id.edit_mobile)).setText("13800000000");
        submit.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(() -> "已提交".equals(Screens.toast()));

        String log = server.requests();
        // Each picture is sent as its own upload request. The index order proves p1 is uploaded
        // before p2, and both before feed-save.
        int first = log.indexOf("files=p1.jpg\n"), second = log.indexOf("files=p2.jpg\n");
        assertTrue(log, first > 0 && second > first && log.indexOf("api/feedback/feed-save") > second);
        // Both uploads answer with upload/f.jpg, so pic_list joins the same path twice with a
        // comma. feed_type=2 is sent along with the typed phone and message.
        assertTrue(log, log.contains("POST api/feedback/feed-save | access-token=tok7 | tel=13800000000&feed_type=2&message=门店没开门&pic_list=upload/f.jpg,upload/f.jpg |"));
        assertTrue(submit.isFinishing());
    }

    @Test
    public void theBackKeyAsksBeforeLeavingTheUnsentFeedback() {
        FeedbackSubmitActivity submit = openSubmit();
        ((EditText) submit.findViewById(R.id.edit_content)).setText("门店没开门");
        // Down and up are both dispatched so that the activity receives a complete back press.
        submit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        submit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The activity stays open while the confirmation dialog asks whether to leave.
        assertFalse(submit.isFinishing());
        assertEquals("确定要退出编辑吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg)).getText().toString());
    }

    @Test
    public void pictureGridStopsAtNineAndEmptyFieldsAreRefused() throws Exception {
        FeedbackSubmitActivity submit = openSubmit();
        // Nine pictures give 9 items, not 10, so the "+" cell is gone once the cap is reached
        // (compare 2 pictures giving 3).
        assertEquals(9, addPictures(submit, 9).getAdapter().getItemCount());
        EditText content = submit.findViewById(R.id.edit_content);
        submit.findViewById(R.id.btn_submit).performClick();
        // With content empty, the refusal toast equals the content field's hint. Once content is
        // filled, the toast switches to the mobile field's hint.
        assertEquals(content.getHint().toString(), Screens.toast());
        content.setText("配送太慢");
        submit.findViewById(R.id.btn_submit).performClick();
        assertEquals(((EditText) submit.findViewById(R.id.edit_mobile)).getHint().toString(), Screens.toast());
        // Refused submissions must not upload any of the nine pictures.
        assertFalse(Mine.log(server).contains("upload-file"));
    }

    @Test
    public void earlierFeedbackIsListedWithItsAnswer() throws Exception {
        FeedbackSubmitActivity submit = openSubmit();
        submit.findViewById(R.id.btn_right).performClick();
        FeedbackActivity list = Mine.next(submit);
        ListView rows = Mine.list(list.getWindow().getDecorView());
        // Footer views such as a load-more row are excluded, leaving the 2 data rows.
        assertEquals(2, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        assertTrue(Mine.log(server).contains("GET api/feedback/index | access-token=tok7 | feed_type=2&page=1 |"));

        Mine.row(rows, 0).performClick();
        FeedbackDetailActivity detail = Mine.next(list);
        assertEquals("门店没开门", ((TextView) detail.findViewById(R.id.tv_problem_desc)).getText().toString());
        assertEquals("已联系店长", ((TextView) detail.findViewById(R.id.tv_feedback)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.gv_problem_pics).getVisibility());

        // more rows than shown: pulling up asks for the next page, again after it failed
        File answer = new File(server.data, "api/feedback/index.json");
        // The current page-1 reply is kept so it can be written back after serve replaces it with
        // the failing reply. That lets the second pull succeed.
        byte[] more = Files.readAllBytes(answer.toPath());
        BonusShell.serve(server, "api/feedback/index", "{\"code\":1,\"msg\":\"网络繁忙\"}");
        CouponTest.pullUp(list.findViewById(R.id.pl_data));
        ServerRule.await(() -> "网络繁忙".equals(Screens.toast()));
        Files.write(answer.toPath(), more);
        CouponTest.pullUp(list.findViewById(R.id.pl_data));
        // Three split pieces mean page=2 was sent twice: the failed request and its retry.
        ServerRule.await(() -> Mine.log(server).split("feed_type=2&page=2 \\|").length == 3);
    }

    @Test
    public void promotionPosterIsSavedAndShared() throws Exception {
        Mine.tap(Mine.view(index, R.id.gv_actions), "推广");
        SharePubActivity poster = Mine.next(index);
        // The nickname and poster text come from the served user data.
        assertEquals("我是张三", ((TextView) poster.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("一起来学习", ((TextView) poster.findViewById(R.id.tv_bill_text)).getText().toString());

        poster.findViewById(R.id.tv_share_save).performClick();
        ServerRule.await(() -> "已保存到相册".equals(Screens.toast()));
        // Saving must leave exactly one file in the public pictures directory, named with the
        // qnhl_bill_ prefix.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().startsWith("qnhl_bill_"));

        // No WeChat on this device: the uploaded poster link is handed to the share SDK, which refuses it.
        poster.findViewById(R.id.tv_share_wx).performClick();
        ServerRule.await(() -> "分享失败".equals(Screens.toast()));
        // Sharing first uploads the poster file, which is why an upload request carrying a
        // qnhl_bill_ file must appear in the log.
        assertTrue(Mine.log(server).contains("POST upload/upload-file | access-token=tok7 | loginUserId=7 | files=qnhl_bill_"));
    }
}
