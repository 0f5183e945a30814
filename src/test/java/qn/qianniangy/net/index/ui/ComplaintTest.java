/*
 * Drives the complaint screen opened from the home menu through its two-level type popup, its
 * field checks, its submit request and its records button, against the content/index fixtures
 * served by ServerRule. Each test starts from openComplaint, which keeps the screen and its type
 * label in fields. tapRow and submit then act on the popup and the form. The assertions read the
 * label, the latest toast, whether the screen is finishing, and the lines of the server's request
 * log.
 */
package qn.qianniangy.net.index.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qn.qianniangy.net.index.ui.ContentUi.log;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import cn.melvalix.library.baseui.basic.BasePopup;
import cn.melvalix.library.baseui.stub.HorizontalListView;
import qn.qianniangy.net.R;
import qn.qianniangy.net.user.ui.FeedbackActivity;
import server.Screens;
import server.ServerRule;

/** A complaint with its type, from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
    @Rule
    public ServerRule server = new ServerRule("content/index");
    private FeedbackComplaintActivity complaint;
    private TextView problem;

    @Before
    public void openComplaint() {
        // Screens.next gives the activity that the menu tap just started, so complaint is the
        // screen behind the named menu entry.
        IndexActivity home = ContentUi.home();
        ContentUi.tapNav(home, "投诉建议");
        complaint = Screens.next(home);
        problem = complaint.findViewById(R.id.tv_problem);
    }

    /** Taps the row at position of a list in the type popup. */
    private static void tapRow(int listId, int position) {
        ListView list = BasePopup.commPopup.getContentView().findViewById(listId);
        // Popup rows are filled only after the type list arrives from the server, so the wait
        // keeps getChildAt(position) from returning null.
        ServerRule.await(() -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
    }

    private void submit(String mobile, String content) {
        ((EditText) complaint.findViewById(R.id.edit_mobile)).setText(mobile);
        ((EditText) complaint.findViewById(R.id.edit_content)).setText(content);
        // Both fields are set before the click, so each check sees exactly the mobile and content
        // passed in.
        complaint.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void sendComplaintWithItsType() {
        problem.performClick();
        ServerRule.await(() -> BasePopup.commPopup != null && BasePopup.commPopup.isShowing());
        // Row 0 of the first list opens its sub-types in the second list, and the pick there
        // completes the label and closes the popup.
        tapRow(R.id.lv_problem, 0);
        tapRow(R.id.lv_problem_next, 0);
        // The label joins the first-level and second-level names with a dash.
        assertEquals("质量-破损", problem.getText().toString());
        assertFalse(BasePopup.commPopup != null && BasePopup.commPopup.isShowing());

        submit("13800000000", "包装破了");
        // A successful save finishes the screen; the wait lets the request and its answer complete
        // before the toast is read.
        ServerRule.await(complaint::isFinishing);
        assertEquals("已提交", Screens.toast());
        String log = log(server);
        assertTrue(log, log.contains("GET api/feedback/type | access-token= |  |"));
        // p_type comes from the selected tab, type from the first list, c_type from the second
        // list, and feed_type is 1.
        assertTrue(log, log.contains("POST api/feedback/save | access-token= | p_type=产品&type=质量&c_type=破损&tel=13800000000&message=包装破了&feed_type=1 |"));
    }

    @Test
    public void typeWithoutSecondLevelPickedAfterOneWithIt() {
        problem.performClick();
        ServerRule.await(() -> BasePopup.commPopup != null && BasePopup.commPopup.isShowing());
        tapRow(R.id.lv_problem, 0);
        // Row 1 of the first list has no sub-types, so picking it sets the label at once and the
        // popup is not needed again.
        tapRow(R.id.lv_problem, 1);
        assertEquals("价格", problem.getText().toString());

        submit("13800000000", "太贵");
        ServerRule.await(complaint::isFinishing);
        // An empty c_type shows that the sub-type shown after the first pick is not carried over.
        assertTrue(log(server), log(server).contains("p_type=产品&type=价格&c_type=&tel=13800000000&message=太贵&feed_type=1 |"));
    }

    @Test
    public void refusedFieldsOtherTabAndServerError() throws Exception {
        // With a valid mobile and content but no type yet, the type check alone refuses the form.
        submit("13800000000", "慢");
        assertEquals("请选择问题类型", Screens.toast());

        problem.performClick();
        ServerRule.await(() -> BasePopup.commPopup != null && BasePopup.commPopup.isShowing());
        HorizontalListView tabs = BasePopup.commPopup.getContentView().findViewById(R.id.gv_tabs);
        ServerRule.await(() -> tabs.getChildCount() == 2);
        // The tab at index 1 switches the first list to its own types, which sends p_type=服务
        // below.
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        tapRow(R.id.lv_problem, 0);
        assertEquals("态度", problem.getText().toString());

        // Ten digits fail the mobile check.
        submit("1380000000", "慢");
        assertEquals("手机号格式错误", Screens.toast());
        submit("13800000000", "");
        assertEquals("请输入投诉或建议内容", Screens.toast());

        // The save fixture is rewritten to answer code 3, so the server's msg becomes the toast
        // and the screen stays open.
        Files.write(new File(server.data, "api/feedback/save.json").toPath(), "{\"code\":3,\"msg\":\"今日已提交\"}".getBytes());
        submit("13800000000", "慢");
        ServerRule.await(() -> "今日已提交".equals(Screens.toast()));
        assertFalse(complaint.isFinishing());
        assertTrue(log(server).contains("p_type=服务&type=态度&c_type=&tel=13800000000&message=慢&feed_type=1 |"));

        complaint.findViewById(R.id.btn_right).performClick();
        Intent records = shadowOf(complaint).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), records.getComponent().getClassName());
        // The records screen gets feedType 1, the same value this screen sends as feed_type.
        assertEquals(1, records.getIntExtra("feedType", 0));
    }
}
