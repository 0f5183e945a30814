/*
 * Walks the cleaning service screens, starting from the home screen's floating service button,
 * with the server answering from content/clean and user tok7 logged in. The @Before taps the
 * button, opens the service hub and then its cleaning entry. The tests book an order through the
 * form and its dialogs, rate a finished order with two pictures, complete a provider's order with
 * photos, and retry a refused upload. They also check the guest, level 1 and empty-form refusals.
 * Pictures are handed back as the picker's activity result, and each test asserts the exact
 * requests in the log read by ContentUi.log.
 */
package qn.qianniangy.net.index.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qn.qianniangy.net.index.ui.ContentUi.log;
import static qn.qianniangy.net.index.ui.ContentUi.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.network.UserPrefs;
import qn.qianniangy.net.R;
import server.Screens;
import server.ServerRule;

/** The cleaning service: booking, my orders and rating, the provider's orders and completion. */
@RunWith(RobolectricTestRunner.class)
public class CleanTest {
    @Rule
    public ServerRule server = new ServerRule("content/clean");
    private ServerActivity service;
    private CleaningActivity cleaning;

    @Before
    public void openCleaning() {
        // The login must come first, because for a guest the hub's cleaning entry starts the SMS
        // login instead of the cleaning screen.
        Screens.login();
        IndexActivity home = ContentUi.home();
        tap(home.findViewById(R.id.iv_server));
        service = Screens.next(home);
        service.findViewById(R.id.tv_kefu_qxwb).performClick();
        cleaning = Screens.next(service);
    }

    /** A finger down and up in place, as on the home screen's floating service button. */
    private static void tap(View view) {
        // Both events share one timestamp and position, so the view sees an instant tap with no
        // movement. Each event is recycled after it is dispatched.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, 5, 5, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Waits for the first shown recycler list under root to hold a row at position, and gives it scrolled into view. */
    private static View card(View root, int position) {
        // The first recycler under root must have laid-out rows, and its adapter must reach the
        // position. A list that is missing, empty or too short keeps the wait going.
        ServerRule.await(() -> {
            List<RecyclerView> lists = ContentUi.all(root, RecyclerView.class);
            return !lists.isEmpty() && lists.get(0).getChildCount() > 0 && lists.get(0).getAdapter().getItemCount() > position;
        });
        RecyclerView list = ContentUi.all(root, RecyclerView.class).get(0);
        // Scrolling and then waiting for the holder makes a row beyond the visible ones bind
        // before it is returned. findViewHolderForAdapterPosition gives null for a row that is not
        // laid out.
        list.scrollToPosition(position);
        ServerRule.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the list row at position in the latest dialog. */
    private static void pick(int listId, int position) {
        // The list is read only as a ViewGroup of children, so the same helper serves any list in
        // the dialog. The wait needs more than position children, so the row exists before it is
        // clicked.
        View list = ShadowDialog.getLatestDialog().findViewById(listId);
        ServerRule.await(() -> ((android.view.ViewGroup) list).getChildCount() > position);
        ((android.view.ViewGroup) list).getChildAt(position).performClick();
    }

    /** Adds two pictures through the screen's picture grid, as the picker hands them back. */
    private static void addPictures(Activity screen) throws Exception {
        // Row 0 of the screen's first recycler starts the picker for a result, and its intent is
        // taken back here.
        card(screen.getWindow().getDecorView(), 0).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File file = new File(screen.getCacheDir(), name);
            // Each picture is a three-byte file in the cache dir. The upload log names the file,
            // which is why the tests look for files=a.jpg and files=b.jpg.
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            LocalMedia media = new LocalMedia();
            // Ids run 1 and 2 in the order the pictures are added, and the path and the real path
            // are the same file.
            media.setId(chosen.size() + 1);
            media.setPath(file.getPath());
            media.setMimeType("image/jpeg");
            media.setRealPath(file.getPath());
            chosen.add(media);
        }
        // The two pictures are delivered to the screen as the picker's OK result.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void bookCleaningService() {
        cleaning.findViewById(R.id.tv_clean_tj).performClick();
        CleanSubmitActivity form = Screens.next(cleaning);
        type(form, R.id.et_clean_submit_name, "张三");
        type(form, R.id.et_clean_submit_phone, "13800000000");
        form.findViewById(R.id.tv_clean_submit_addr).performClick();
        // The region dialog loads one level at a time. Row 0 requests the children of id 1, row 1
        // of the next list requests id 11, and row 2 picks the district. The address label then
        // joins the three names.
        pick(R.id.lv_region, 0);
        ServerRule.await(() -> log(server).contains("area | access-token=tok7 | id=1 |"));
        pick(R.id.lv_region, 1);
        ServerRule.await(() -> log(server).contains("area | access-token=tok7 | id=11 |"));
        pick(R.id.lv_region, 2);
        assertEquals("浙江省杭州市西湖区", text(form.getWindow().getDecorView(), R.id.tv_clean_submit_addr));
        type(form, R.id.et_clean_submit_addr, "文一路1号");
        form.findViewById(R.id.tv_clean_submit_xh).performClick();
        // Row 0 of the model list fills in KFR-35, which the submit sends as type_val with type_id
        // 4.
        pick(R.id.rv_clean_model, 0);
        assertEquals("KFR-35", text(form.getWindow().getDecorView(), R.id.tv_clean_submit_xh));
        type(form, R.id.et_clean_submit_sbts, "2");
        form.findViewById(R.id.tv_clean_submit_smsj).performClick();
        // The time dialog is confirmed unchanged, so the time is whatever the picker shows. Only
        // its format, a whole hour with zero minutes and seconds, is checked, and the submit must
        // send that exact value as expected_at.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        String time = text(form.getWindow().getDecorView(), R.id.tv_clean_submit_smsj);
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:00:00"));
        type(form, R.id.et_clean_submit_xqxm, "内外机清洗");
        form.findViewById(R.id.tv_clean_submit).performClick();
        // A submit before the agreement box is ticked is refused with a toast. The submit after
        // the tick goes through.
        assertEquals("请阅读并同意清洗维保服务收费标准", Screens.toast());
        form.findViewById(R.id.cb_agree).performClick();
        form.findViewById(R.id.tv_clean_submit).performClick();

        ServerRule.await(form::isFinishing);
        assertEquals("提交成功", Screens.toast());
        String log = log(server);
        // The first area request asks for id 0, the top level of the picker.
        assertTrue(log, log.contains("GET api/clean_repair/clean-order/area | access-token=tok7 | id=0 |"));
        assertTrue(log, log.contains("POST api/clean_repair/clean-order/submit-order | access-token=tok7 | username=张三&mobile=13800000000"
                + "&province=浙江省&city=杭州市&area=西湖区&address_detail=文一路1号&type_id=4&type_val=KFR-35&number=2&expected_at=" + time
                + "&content=内外机清洗 |"));
    }

    @Test
    public void myCleaningOrdersAndRatingWithPictures() throws Exception {
        cleaning.findViewById(R.id.rb_nav_work).performClick();
        // The my-orders tab shows the first card as finished, with the address and the worker
        // taken from the order list answer.
        View order = card(cleaning.getWindow().getDecorView(), 0);
        assertEquals("已完成", text(order, R.id.tv_clean_list_zt));
        assertEquals("服务地址：浙江省杭州市西湖区文一路1号", text(order, R.id.tv_clean_list_fwdz));
        assertEquals("服务人员：李师傅", text(order, R.id.tv_clean_list_fwry));
        order.findViewById(R.id.tv_clean_list_pj).performClick();
        CleanEvaluateActivity rating = Screens.next(cleaning);
        type(rating, R.id.edit_desc, "很干净");
        ((RatingBar) rating.findViewById(R.id.rbr_item_store_star)).setRating(4);
        addPictures(rating);
        rating.findViewById(R.id.tv_clean_evaluate).performClick();

        ServerRule.await(rating::isFinishing);
        assertEquals("已提交评价", Screens.toast());
        // After rating, the list reloads and the first card's rating button becomes GONE.
        ServerRule.await(() -> card(cleaning.getWindow().getDecorView(), 0).findViewById(R.id.tv_clean_list_pj).getVisibility() == View.GONE);
        String log = log(server);
        assertTrue(log, log.contains("GET api/clean_repair/clean-order/my-order | access-token=tok7 | status=-1&page=1&page_size=10 |"));
        // Each picture is uploaded on its own with the user id 7. The two returned paths, both
        // upload/p.jpg, are joined with a comma into images on the assess request for order 101.
        assertTrue(log, log.contains("POST upload/upload-file | access-token=tok7 | loginUserId=7 | files=a.jpg\n"));
        assertTrue(log, log.contains("POST upload/upload-file | access-token=tok7 | loginUserId=7 | files=b.jpg\n"));
        assertTrue(log, log.contains("POST api/clean_repair/clean-order/assess | access-token=tok7 | content=很干净&star=4&images=upload/p.jpg,upload/p.jpg&order_id=101 |"));
    }

    @Test
    public void providerCompletesOrderWithPhotosAndViewsThem() throws Exception {
        cleaning.findViewById(R.id.tv_clean_ck).performClick();
        CleanOrderActivity orders = Screens.next(cleaning);
        View open = card(orders.getWindow().getDecorView(), 0);
        assertEquals("待处理", text(open, R.id.tv_clean_order_list_zt));
        assertEquals("客户姓名：王五", text(open, R.id.tv_clean_order_list_khxm));
        open.findViewById(R.id.tv_clean_order_list_wc).performClick();
        CleanWorkCompleteActivity complete = Screens.next(orders);
        addPictures(complete);
        // Splitting on service-order gives its occurrence count plus one. The wait below needs
        // that to grow, which proves the order list reloads after completion.
        int loads = log(server).split("service-order").length;
        complete.findViewById(R.id.tv_clean_evaluate).performClick();

        ServerRule.await(complete::isFinishing);
        assertEquals("提交成功", Screens.toast());
        ServerRule.await(() -> log(server).split("service-order").length > loads);
        // Completion sends the joined photo paths with order_id 201.
        assertTrue(log(server).contains("POST api/clean_repair/clean-order/scrip | access-token=tok7 | images=upload/p.jpg,upload/p.jpg&order_id=201 |"));
        assertTrue(log(server).contains("GET api/clean_repair/clean-order/service-order | access-token=tok7 | status=-1&page=1&page_size=10 |"));

        // Row 1's view-photos button opens the preview with a one-element list of URLs.
        card(orders.getWindow().getDecorView(), 1).findViewById(R.id.tv_clean_order_list_cktp).performClick();
        PreviewActivity photos = Screens.next(orders);
        assertEquals("[done/1.jpg]", String.valueOf(photos.getIntent().getStringArrayListExtra("urls")));
    }

    @Test
    public void refusedPhotoUploadClosesTheLoadingDialogSoTheProviderCanRetry() throws Exception {
        cleaning.findViewById(R.id.tv_clean_ck).performClick();
        CleanOrderActivity orders = Screens.next(cleaning);
        card(orders.getWindow().getDecorView(), 0).findViewById(R.id.tv_clean_order_list_wc).performClick();
        CleanWorkCompleteActivity complete = Screens.next(orders);
        addPictures(complete);
        // The upload answer is saved, replaced with a refusal, and written back after the failed
        // attempt, so the retry can succeed on the same screen.
        File upload = new File(server.data, "upload/upload-file.json");
        byte[] answer = Files.readAllBytes(upload.toPath());
        Files.write(upload.toPath(), "{\"code\":2,\"msg\":\"上传失败\"}".getBytes("UTF-8"));
        complete.findViewById(R.id.tv_clean_evaluate).performClick();
        ServerRule.await(() -> "上传失败".equals(Screens.toast()));
        // After the refusal, the shared loading dialog must be either absent or no longer showing.
        assertFalse(BaseDialog.mDialogLoad != null && BaseDialog.mDialogLoad.isShowing());

        Files.write(upload.toPath(), answer);
        // The retry reuses the pictures already added, without picking them again.
        complete.findViewById(R.id.tv_clean_evaluate).performClick();
        ServerRule.await(complete::isFinishing);
        assertTrue(log(server).contains("POST api/clean_repair/clean-order/scrip | access-token=tok7 | images=upload/p.jpg,upload/p.jpg&order_id=201 |"));
    }

    @Test
    public void guestLevelAndRefusedForms() throws Exception {
        // Clearing all prefs logs the user out, so the cleaning entry now starts the SMS login.
        UserPrefs.clearAllPrefs();
        service.findViewById(R.id.tv_kefu_qxwb).performClick();
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        Screens.login();
        // These answers make the user level 1 with no orders. The test then expects the cleaning
        // home layout to be hidden and the empty list to show its empty text.
        Files.write(new File(server.data, "api/clean_repair/clean-order/index.json").toPath(),
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"level\":\"1\"}}".getBytes());
        Files.write(new File(server.data, "api/clean_repair/clean-order/my-order.json").toPath(),
                "{\"code\":0,\"msg\":\"ok\",\"data\":[]}".getBytes());
        service.findViewById(R.id.tv_kefu_qxwb).performClick();
        CleaningActivity plain = Screens.next(service);
        ServerRule.await(() -> plain.findViewById(R.id.rl_clean_home).getVisibility() == View.GONE);
        plain.findViewById(R.id.rb_nav_work).performClick();
        ServerRule.await(() -> ContentUi.all(plain.getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(t -> "暂无记录".contentEquals(t.getText())));

        plain.findViewById(R.id.tv_clean_tj).performClick();
        CleanSubmitActivity form = Screens.next(plain);
        // A typed 0 is replaced by 1, so the count field never drops below one.
        type(form, R.id.et_clean_submit_sbts, "0");
        assertEquals("1", text(form.getWindow().getDecorView(), R.id.et_clean_submit_sbts));
        // With every other field empty, the submit is refused with the name message.
        form.findViewById(R.id.tv_clean_submit).performClick();
        assertEquals("请输入联系人姓名", Screens.toast());

        // The rating and completion screens opened as the order lists open them (tested above)
        Intent order = new Intent(form, CleanEvaluateActivity.class).putExtra("order_id", "101");
        // The rating screen is built directly with order_id 101, and setup runs its whole
        // lifecycle so the clicks reach their handlers.
        CleanEvaluateActivity rating = Robolectric.buildActivity(CleanEvaluateActivity.class, order).setup().get();
        // The rating form checks the text first, then the star rating.
        rating.findViewById(R.id.tv_clean_evaluate).performClick();
        assertEquals("请输入评价内容", Screens.toast());
        type(rating, R.id.edit_desc, "好");
        rating.findViewById(R.id.tv_clean_evaluate).performClick();
        assertEquals("请对维修服务做出评分", Screens.toast());
        // The same intent is reused with its class switched to the completion screen.
        CleanWorkCompleteActivity complete = Robolectric.buildActivity(CleanWorkCompleteActivity.class,
                order.setClass(form, CleanWorkCompleteActivity.class)).setup().get();
        // Without photos the completion is refused before any upload is attempted.
        complete.findViewById(R.id.tv_clean_evaluate).performClick();
        assertEquals("请拍摄评价图片/视频", Screens.toast());
        // Running the looper for a second lets any request the refused forms might have posted
        // reach the log before it is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String log = log(server);
        // The log must contain no assess, scrip or upload request.
        assertTrue(log, !log.contains("assess") && !log.contains("scrip") && !log.contains("upload"));
    }
}
