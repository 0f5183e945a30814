/*
 * Robolectric tests that drive the meetings screens against a local server rule, which logs each
 * request as a line and answers from JSON files in its data folder. Each test logs in and stores a
 * config whose file base points at the server. It then opens a screen through the app shell, or
 * directly with the extras another screen would send, and checks both what is shown and which
 * requests were logged. Some tests rewrite a response file partway through to move the app into a
 * paid, started or failed state. Helpers wait on conditions because loading finishes
 * asynchronously.
 */
package qn.qianniangy.net.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import cn.jzvd.MyJzvdStd;
import cn.melvalix.library.baseui.Touch;
import cn.melvalix.library.baseui.basic.PayWebActivity;
import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.db.DBRegionHelper;
import cn.melvalix.library.db.Region;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.entity.VoConfig;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.meet.ui.InviteUserActivity;
import qn.qianniangy.net.meet.ui.InviteUserInfoActivity;
import qn.qianniangy.net.meet.ui.MeetBmActivity;
import qn.qianniangy.net.meet.ui.MeetBmFormActivity;
import qn.qianniangy.net.meet.ui.MeetDetailWebActivity;
import qn.qianniangy.net.meet.ui.MeetInviteActivity;
import qn.qianniangy.net.meet.ui.MeetJoinActivity;
import qn.qianniangy.net.meet.ui.MeetLecturerActivity;
import qn.qianniangy.net.meet.ui.MeetModuleActivity;
import qn.qianniangy.net.meet.ui.MeetNotifyActivity;
import qn.qianniangy.net.meet.ui.MeetOrderActivity;

import server.Screens;
import server.ServerRule;

/**
 * Robolectric simulates the activities, dialogs, package manager and web views, and its shadows
 * let the tests inspect started intents, loaded URLs and registered script interfaces.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetTest {
    /**
     * The rule uses the "meet" data set; count, sent and write read its request log and change
     * files in its data folder.
     */
    @Rule
    public ServerRule server = new ServerRule("meet");

    /**
     * Runs before each test; logging in first gives every logged request the access token the
     * assertions match, and the saved config gives the app a file base under the test server.
     */
    @Before
    public void login() {
        Screens.login();
        VoConfig config = new VoConfig();
        config.setOssUrl(ServerRule.BASE + "/files/");
        ConfigPrefs.saveObject(ConfigPrefs.CONFIG_INFO, config);
    }

    /** How many requests the log holds whose line contains s. */
    int count(String s) {
        try {
            // The limit -1 keeps trailing empty pieces, so the piece count is always occurrences
            // plus one, even when the log ends with s: splitting "a|x|b|x" on "x" gives "a|",
            // "|b|" and "", so the result is 2. Quoting makes "|" and "?" literal. Every
            // occurrence counts, so a string seen twice in one line counts twice.
            return server.requests().split(Pattern.quote(s), -1).length - 1;
        } catch (Exception e) {
            // Any exception from reading the log is rethrown unchecked, so count fits inside await
            // lambdas.
            throw new RuntimeException(e);
        }
    }

    boolean has(String s) {
        return count(s) > 0;
    }

    /** The app sent a request whose log line holds s. */
    void sent(String s) throws Exception {
        // The full log is the failure message, so a missing request shows what was actually sent;
        // a fragment such as "mid=31&mobile=13800000000" matches anywhere in the log.
        assertTrue(server.requests(), server.requests().contains(s));
    }

    /**
     * The id must name a TextView or a subclass such as Button in that activity, or the cast
     * fails.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shell with the meetings tab shown and loaded. */
    IndexActivity meetingsTab() {
        IndexActivity shell = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Clicking the navigation button switches the shell to the meetings tab, which starts its
        // load.
        shell.findViewById(R.id.rb_nav_view).performClick();
        ViewGroup first = shell.findViewById(R.id.ll_meet_first);
        // The first-meeting container only gets children once the tab's data has arrived, so its
        // first child shows the load is done.
        ServerRule.await(() -> first.getChildCount() > 0);
        return shell;
    }

    /** Row i of a list once it is laid out. */
    static View row(ListView list, int i) {
        // getChildAt counts only rows laid out on screen, so waiting for more than i children
        // makes index i valid; the index is relative to the first visible row.
        ServerRule.await(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    /**
     * Opens the only listed meeting and checks the detail page's query string. It then drives the
     * page's script bridge: the title callback reveals the bottom bar while share stays hidden,
     * and both the sign-up button and the bridge's sign-up call lead to the sign-up screen.
     */
    @Test
    public void meetingDetailPageOpensFromTabAndItsBridgeShowsBarAndSignUp() throws Exception {
        IndexActivity shell = meetingsTab();
        assertEquals(1, ((ListView) shell.findViewById(R.id.lv_meet)).getAdapter().getCount());
        ((ViewGroup) shell.findViewById(R.id.ll_meet_first)).getChildAt(0).performClick();
        MeetDetailWebActivity web = Screens.next(shell);
        WebView page = web.findViewById(R.id.web_public);
        // The loaded URL must end with the app's fixed query parameters and the meeting id 31
        // taken from the served list.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("?os=android&formos=qnhlapp&meet_type=AB&mid=31"));
        View bar = web.findViewById(R.id.ll_meet_web);
        // The bar stays hidden until the page reports its title through the bridge.
        assertEquals(View.GONE, bar.getVisibility());

        // The shadow returns the object the activity registered under this name, so invoking its
        // methods here stands in for calls made by page script.
        Object bridge = shadowOf(page).getJavascriptInterface("javaInterface");
        call(bridge, "getTitle", "{\"name\":\"春季峰会\",\"share_title\":\"来吧\",\"share_image\":\"s.png\"}");
        // The bar appears only after the callback's work is done, so the test waits instead of
        // asserting at once.
        ServerRule.await(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, web.findViewById(R.id.tv_meet_web_share).getVisibility());

        web.findViewById(R.id.tv_meet_web_bm).performClick();
        // getNextStartedActivity consumes the button's intent, which leaves the one started by the
        // bridge call for Screens.next.
        Intent signUp = shadowOf(web).getNextStartedActivity();
        assertEquals(MeetBmActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("31", signUp.getStringExtra("mId"));
        assertEquals("春季峰会", signUp.getStringExtra("meetName"));
        call(bridge, "baoming");
        MeetBmActivity bm = Screens.next(web);
        // Name and mobile are not in the intent, which carries only id and meeting name; they
        // belong to the logged-in user.
        assertEquals("张三", text(bm, R.id.tv_username));
        assertEquals("13800000000", text(bm, R.id.tv_mobile));
    }

    /**
     * Finds methods only among those the target's own class declares, not inherited ones, makes
     * each match accessible and invokes it with args; when no method has the name, nothing
     * happens.
     */
    static void call(Object target, String name, Object... args) throws Exception {
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(target, args);
            }
        }
    }

    /**
     * Adds one row to the local region database; pid links it to its parent row and level gives
     * its depth.
     */
    static void region(String id, String pid, String name, String level) {
        Region r = new Region();
        r.setId(id);
        r.setPid(pid);
        r.setName(name);
        r.setLevel(level);
        DBRegionHelper.add(r);
    }

    /**
     * Registers a package so lookups by package name find it; it has no activity, so it cannot be
     * launched (installApp adds one).
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The most recently shown dialog, which may already be dismissed; tests call this again after
     * each click to reach the newest one.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Covers sign-up from start to finish: the recommender check, the dynamic form with a choice
     * field and a four-level address picker, submission into the payment dialog, payment through
     * the installed payment app, and returning to the form, which then opens the order.
     */
    @Test
    public void signUpChecksRecommenderFillsTheFormAndPaysUnpaidOrderWithAlipay() throws Exception {
        // The picker's first three levels come from the local database, so the table is cleared
        // and seeded with one province, city and district chain linked by pid; the fourth level is
        // fetched from the server with the district id.
        DBRegionHelper.deleteAll();
        region("33", "0", "浙江", "1");
        region("3301", "33", "杭州", "2");
        region("330106", "3301", "西湖区", "3");
        // reached from the detail page's sign-up button (meetingDetailPage... test)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetBmActivity.class)
                .putExtra("mId", "31").putExtra("meetName", "春季峰会");
        MeetBmActivity bm = Robolectric.buildActivity(MeetBmActivity.class, intent).setup().get();
        ((EditText) bm.findViewById(R.id.edit_recommend)).setText("王五");
        ((EditText) bm.findViewById(R.id.edit_remobile)).setText("13900000000");
        // The recommender check is a server request, so the test waits until the form has been
        // started before reading the log.
        bm.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(() -> shadowOf(bm).peekNextStartedActivity() != null);
        sent("POST api/meet/bao-ming/check-remobile | access-token=tok7 | mid=31&mobile=13800000000&remobile=13900000000 |");
        MeetBmFormActivity form = Screens.next(bm);
        ViewGroup rows = form.findViewById(R.id.ll_form);
        // The form's rows are built from the served field list; seven is the number of rows that
        // data yields.
        ServerRule.await(() -> rows.getChildCount() == 7);
        sent("mid=31&mobile=13800000000");
        EditText company = rows.getChildAt(0).findViewById(R.id.edit_text);
        assertEquals("请输入公司", company.getHint().toString());
        // Row 2's mobile field is filled with the mobile the form was opened with.
        assertEquals("13800000000", ((EditText) rows.getChildAt(2).findViewById(R.id.edit_mobile)).getText().toString());
        company.setText("乾牛");

        TextView radio = rows.getChildAt(4).findViewById(R.id.tv_radio);
        radio.performClick();
        // Confirming the picker without moving it takes its current selection, which then shows in
        // the row.
        dialog().findViewById(R.id.tv_select).performClick();
        assertEquals("店长", radio.getText().toString());

        TextView address = rows.getChildAt(6).findViewById(R.id.tv_address);
        address.performClick();
        ListView regions = dialog().findViewById(R.id.lv_region);
        // Each pass clicks the first row and waits until the first row shows the next level: the
        // province opens its cities, the city its districts, and the district the fetched streets.
        // The click after the loop picks the street, and the field shows all four names joined.
        for (String next : new String[]{"杭州", "西湖区", "西湖街道"}) {
            row(regions, 0).performClick();
            ServerRule.await(() -> next.equals(name(row(regions, 0))));
        }
        row(regions, 0).performClick();
        assertEquals("浙江杭州西湖区西湖街道", address.getText().toString());
        sent("GET api/default/area-street-list | access-token=tok7 | id=330106 |");

        form.findViewById(R.id.btn_submit).performClick();
        // Submitting posts the form, and the payment dialog appears once the response arrives.
        ServerRule.await(() -> dialog().findViewById(R.id.btn_pay) != null);
        // The body carries each field as a name, type and value object inside data_json, with the
        // fixed user and recommender fields after it.
        sent("mid=31&data_json=");
        sent("{\"name\":\"公司\",\"type\":\"text\",\"value\":\"乾牛\"}");
        sent("\"value\":\"浙江杭州西湖区西湖街道\"");
        sent("sex=男&username=张三&mobile=13800000000&rename=王五&remobile=13900000000");
        assertEquals("99.00", ((TextView) dialog().findViewById(R.id.tv_meet_price)).getText().toString());

        // The package is installed before paying; the pay-data request that follows uses the pay
        // type shown.
        install("com.eg.android.AlipayGphone");
        dialog().findViewById(R.id.btn_pay).performClick();
        ServerRule.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        sent("GET api/meet/bao-ming/pay-data | access-token=tok7 | order_id=601&pay_type=EALI_PAY_WAP&source=ys |");
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(ServerRule.BASE + "/files/pay.html", pay.getStringExtra("url"));

        // Pausing and then resuming stands for coming back from the pay page; on resume the form
        // opens the order for order id 601.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(form);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(form);
        Intent order = shadowOf(form).getNextStartedActivity();
        assertEquals(MeetOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("601", order.getStringExtra("orderId"));
    }

    /**
     * Reads the name label of a region picker row.
     */
    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /** An installed app that can be launched. */
    static void installApp(String packageName) {
        // Besides installing the package, this adds an activity with a MAIN and LAUNCHER filter,
        // so a launch intent for the package resolves to an activity in it.
        install(packageName);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * Text of the message label in the latest dialog.
     */
    static String dialogMessage() {
        return ((TextView) dialog().findViewById(R.id.tv_dialog_msg)).getText().toString();
    }

    /**
     * Builds the order screen with the extras a my-meetings row sends; a filled username means the
     * detail request has been answered.
     */
    MeetOrderActivity order() {
        // opened as the my-meetings row opens it (myMeetingsByTypeWithPagingOpenTheOrder test)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetOrderActivity.class)
                .putExtra("orderId", "601").putExtra("mId", "31").putExtra("meetName", "春季峰会");
        MeetOrderActivity order = Robolectric.buildActivity(MeetOrderActivity.class, intent).setup().get();
        ServerRule.await(() -> text(order, R.id.tv_username).length() > 0);
        return order;
    }

    /**
     * With an unpaid order, a payment option whose app is missing shows a message, and the
     * installed payment app leads to the web pay page. Returning confirms and reloads the detail.
     * After the served detail is rewritten as paid, a future start shows a countdown. A past start
     * shows join: without the meeting app it offers a download page, and once that app is
     * installed it launches it.
     */
    @Test
    public void registrationOrderPaysCountsDownAndJoinsByState() throws Exception {
        MeetOrderActivity order = order();
        sent("GET api/meet/bao-ming/get-my-meeting-detail | access-token=tok7 | order_id=601 |");
        assertEquals("王五", text(order, R.id.tv_rename));
        assertEquals(3, ((ViewGroup) order.findViewById(R.id.ll_form)).getChildCount());
        Button button = order.findViewById(R.id.btn_pay);
        assertEquals("立即支付", button.getText().toString());
        button.performClick();
        assertEquals("99.00", ((TextView) dialog().findViewById(R.id.tv_meet_price)).getText().toString());
        dialog().findViewById(R.id.rl_wxpay).performClick();
        dialog().findViewById(R.id.btn_pay).performClick();
        // No app for the rl_wxpay option is installed, so paying shows this message instead of
        // sending a request.
        assertEquals("您未安装微信，请从应用商店搜索[微信]进行下载", dialogMessage());

        // The pay dialog is opened again because the earlier one ended in the message.
        button.performClick();
        installApp("com.eg.android.AlipayGphone");
        dialog().findViewById(R.id.rl_alipay).performClick();
        dialog().findViewById(R.id.btn_pay).performClick();
        ServerRule.await(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(PayWebActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(order);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(order);
        assertEquals("报名完成", dialogMessage());
        dialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming the completion message reloads the detail, the second such request.
        ServerRule.await(() -> count("get-my-meeting-detail") == 2);

        String detail = new String(Files.readAllBytes(new File(server.data, DETAIL).toPath()), StandardCharsets.UTF_8);
        // Flips is_pay from "0" to "1" in the served detail, so a fresh order() loads the paid
        // state; detail keeps the original text so the next edit starts from the unpaid file.
        write(DETAIL, detail.replace("\"is_pay\":\"0\"", "\"is_pay\":\"1\""));
        Button countdown = order().findViewById(R.id.btn_pay);
        ServerRule.await(() -> countdown.getText().toString().startsWith("距离会议开始还剩 "));
        // The label shows a day count, then zero-padded hours, minutes and seconds.
        assertTrue(countdown.getText().toString().matches("距离会议开始还剩 \\d+天 \\d\\d:\\d\\d:\\d\\d"));

        // Putting the earlier start value in the file makes the meeting already started, so the
        // screen shows the join label and the in-progress text instead of a countdown.
        write(DETAIL, detail.replace("\"is_pay\":\"0\"", "\"is_pay\":\"1\"").replace("\"meet_start_time\":4102444800", "\"meet_start_time\":946684800"));
        MeetOrderActivity during = order();
        Button join = during.findViewById(R.id.btn_pay);
        assertEquals("立即参会", join.getText().toString());
        assertEquals("会议进行中，请参会...", text(during, R.id.tv_time_count));
        join.performClick();
        // Without the meeting app, joining shows a message, and confirming it starts a view intent
        // on the download page.
        assertEquals("您未安装好视通\n请下载好视通参加会议", dialogMessage());
        dialog().findViewById(R.id.btn_dialog_confirm).performClick();
        Intent download = shadowOf(during).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.hst.com/Download.html", download.getDataString());
        // With a launcher activity now registered, joining starts an activity in that package.
        installApp("com.fsmeeting.hst");
        join.performClick();
        assertEquals("com.fsmeeting.hst", shadowOf(during).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Path of the detail response, relative to the server's data folder.
     */
    static final String DETAIL = "api/meet/bao-ming/get-my-meeting-detail.json";

    /**
     * When the countdown reaches zero, the screen reloads the detail and shows join; the reload
     * replaces the three form rows rather than adding three more.
     */
    @Test
    public void paidOrderReloadsWhenTheMeetingStartsWithoutRepeatingTheForm() throws Exception {
        order(); // the first screen of a run is slow to build; the countdown below starts from a quick one
        String detail = new String(Files.readAllBytes(new File(server.data, DETAIL).toPath()), StandardCharsets.UTF_8);
        // Start times are Unix seconds; five seconds ahead makes the countdown run out while the
        // test waits.
        long soon = System.currentTimeMillis() / 1000 + 5;
        write(DETAIL, detail.replace("\"is_pay\":\"0\"", "\"is_pay\":\"1\"").replace("\"meet_start_time\":4102444800", "\"meet_start_time\":" + soon));
        MeetOrderActivity order = order();
        Button button = order.findViewById(R.id.btn_pay);
        assertTrue(button.getText().toString().startsWith("距离会议开始还剩 "));
        ServerRule.await(() -> "立即参会".equals(button.getText().toString()));
        // Three requests: the warm-up order(), this test's order(), and the reload when the
        // countdown ran out.
        assertEquals(3, count("get-my-meeting-detail"));
        assertEquals(3, ((ViewGroup) order.findViewById(R.id.ll_form)).getChildCount());
    }

    /**
     * From the meetings tab the invitations list opens. Its share button fetches the meeting's
     * qrcode for a poster dialog, and saving writes the poster to the pictures folder. Clicking
     * the row itself opens the invited users for that meeting.
     */
    @Test
    public void invitationsListShareAPosterThatIsSavedAndOpenInvitedUsers() throws Exception {
        IndexActivity shell = meetingsTab();
        shell.findViewById(R.id.tv_meet_invite).performClick();
        MeetInviteActivity invite = Screens.next(shell);
        ListView list = ((PullToRefreshListView) invite.findViewById(R.id.pl_data)).getRefreshableView();
        View meeting = row(list, 0);
        sent("GET api/meet/bao-ming/agent-meeting-list | access-token=tok7 | page=1 |");
        meeting.findViewById(R.id.tv_meet_share).performClick();
        // The poster dialog only appears after the qrcode request answers, so the wait checks for
        // the dialog and its save button.
        ServerRule.await(() -> dialog() != null && dialog().findViewById(R.id.btn_save) != null);
        sent("GET api/meet/bao-ming/agent-qrcode | access-token=tok7 | mid=31 |");
        assertEquals("来参会", ((TextView) dialog().findViewById(R.id.tv_meet_title)).getText().toString());
        dialog().findViewById(R.id.btn_save).performClick();
        // Saving writes invite_bill.png to the public pictures folder, then shows the toast
        // checked here.
        ServerRule.await(() -> "已保存到相册".equals(Screens.toast()));
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "invite_bill.png").isFile());

        meeting.performClick();
        Intent users = shadowOf(invite).getNextStartedActivity();
        assertEquals(InviteUserActivity.class.getName(), users.getComponent().getClassName());
        assertEquals("31", users.getStringExtra("mid"));
    }

    /**
     * Invited users load as two lists, status 0 and status 1. An empty remark is refused without a
     * request, and a valid edit posts the new settings, finishes the edit screen and reloads both
     * lists.
     */
    @Test
    public void invitedUsersByStatusAndEditingOneRefreshesBothLists() throws Exception {
        // opened as an invitation row opens it (invitationsList... test)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteUserActivity.class).putExtra("mid", "31");
        InviteUserActivity users = Robolectric.buildActivity(InviteUserActivity.class, intent).setup().get();
        // Each status tab loads its own page 1, so two list requests are expected before checking
        // rows.
        ServerRule.await(() -> count("agent-baoming-list") == 2);
        sent("GET api/meet/bao-ming/agent-baoming-list | access-token=tok7 | mid=31&status=0&page=1 |");
        sent("mid=31&status=1&page=1");
        // The pager's first child holds the status 0 list, whose first row is the user opened
        // below.
        ListView list = ((PullToRefreshListView) ((ViewGroup) users.findViewById(R.id.vp_content)).getChildAt(0)
                .findViewById(R.id.pl_data)).getRefreshableView();
        View user = row(list, 0);
        assertEquals("赵六", ((TextView) user.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("身份：店主", ((TextView) user.findViewById(R.id.tv_identity)).getText().toString());

        user.performClick();
        InviteUserInfoActivity info = Screens.next(users);
        ServerRule.await(() -> has("get-set-json"));
        assertEquals("店主", text(info, R.id.tv_sf_value));
        EditText remark = info.findViewById(R.id.edit_remark);
        assertEquals("老客户", remark.getText().toString());
        remark.setText("");
        info.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入备注", Screens.toast());
        // The empty-remark check is local, so no set request is logged.
        assertFalse(has("agent-baoming-set"));

        remark.setText("回头客");
        info.findViewById(R.id.tv_sf_value).performClick();
        ((DatePickerView) dialog().findViewById(R.id.select_pv)).setSelected("店员");
        dialog().findViewById(R.id.tv_select).performClick();
        info.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(info::isFinishing);
        // The remark travels as tags inside set_json, next to the chosen identity.
        sent("POST api/meet/bao-ming/agent-baoming-set | access-token=tok7 | order_id=701&set_json="
                + "{\"identity\":\"店员\",\"is_put\":\"是\",\"shoptype\":\"1台\",\"tags\":\"回头客\"} |");
        assertEquals("已处理", Screens.toast());
        // After the edit both status lists reload once, taking the list request count from two to
        // four.
        ServerRule.await(() -> count("agent-baoming-list") == 4);
    }

    /**
     * A notice opens the join details fetched by its order id, and joining launches the installed
     * meeting app.
     */
    @Test
    public void meetingNoticeOpensItsDetailToJoin() throws Exception {
        IndexActivity shell = meetingsTab();
        shell.findViewById(R.id.rl_meeting_ding).performClick();
        MeetNotifyActivity notices = Screens.next(shell);
        View notice = row(((PullToRefreshListView) notices.findViewById(R.id.pl_data)).getRefreshableView(), 0);
        assertEquals("参会通知", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        notice.performClick();
        MeetJoinActivity join = Screens.next(notices);
        ServerRule.await(() -> text(join, R.id.tv_account).length() > 0);
        sent("GET api/meet/bao-ming/notify-info | access-token=tok7 | order_id=801 |");
        assertEquals("春季峰会", text(join, R.id.tv_meet_name));
        assertEquals("1234", text(join, R.id.tv_password));
        assertEquals("05-01", text(join, R.id.tv_pay_time));
        assertEquals("立即参会", text(join, R.id.btn_join));
        installApp("com.fsmeeting.hst");
        join.findViewById(R.id.btn_join).performClick();
        assertEquals("com.fsmeeting.hst", shadowOf(join).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * The recommender name is checked first, then the mobile, both locally. A failing server check
     * shows the server's message and opens nothing. The form reports the first empty required
     * field in row order, and no submit request is sent.
     */
    @Test
    public void signUpRefusesEmptyOrBadRecommenderAndEmptyFormFields() throws Exception {
        // opened as the detail page opens it (meetingDetailPage... test)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetBmActivity.class).putExtra("mId", "31");
        MeetBmActivity bm = Robolectric.buildActivity(MeetBmActivity.class, intent).setup().get();
        View submit = bm.findViewById(R.id.btn_submit);
        submit.performClick();
        assertEquals("请输入推荐人姓名", Screens.toast());
        ((EditText) bm.findViewById(R.id.edit_recommend)).setText("王五");
        submit.performClick();
        assertEquals("请输入推荐人手机号", Screens.toast());
        assertFalse(has("check-remobile"));

        // A check response with code 1 fails, and its msg becomes the toast.
        write("api/meet/bao-ming/check-remobile.json", "{\"code\":1,\"msg\":\"推荐人手机号不存在\"}");
        ((EditText) bm.findViewById(R.id.edit_remobile)).setText("13911111111");
        submit.performClick();
        ServerRule.await(() -> "推荐人手机号不存在".equals(Screens.toast()));
        // No intent was started, so the form did not open after the failed check.
        assertNull(shadowOf(bm).getNextStartedActivity());

        // the form as a passed check opens it
        Intent formIntent = new Intent(RuntimeEnvironment.getApplication(), MeetBmFormActivity.class)
                .putExtra("mId", "31").putExtra("mobile", "13800000000");
        MeetBmFormActivity form = Robolectric.buildActivity(MeetBmFormActivity.class, formIntent).setup().get();
        ViewGroup rows = form.findViewById(R.id.ll_form);
        ServerRule.await(() -> rows.getChildCount() == 7);
        form.findViewById(R.id.btn_submit).performClick();
        // Rows are checked in order, so the empty company is reported first; once it is filled,
        // the next error is the unselected position.
        assertEquals("请输入公司", Screens.toast());
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_text)).setText("乾牛");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择职务", Screens.toast());
        assertFalse(has("submit-new"));
    }

    /**
     * My meetings shows two tabs. The first loads type 3 in pages until row_count is reached, and
     * a row opens its order with the order id, meeting id and name.
     */
    @Test
    public void myMeetingsByTypeWithPagingOpenTheOrder() throws Exception {
        IndexActivity shell = meetingsTab();
        shell.findViewById(R.id.rl_meeting_mine).performClick();
        MeetModuleActivity mine = Screens.next(shell);
        TabLayout tabs = mine.findViewById(R.id.discover_tab);
        ServerRule.await(() -> tabs.getTabCount() == 2);
        assertEquals("线下会议", tabs.getTabAt(1).getText().toString());
        PullToRefreshListView pull = (PullToRefreshListView) ((ViewGroup) mine.findViewById(R.id.discover_pager))
                .getChildAt(0).findViewById(R.id.pl_data);
        ListView list = pull.getRefreshableView();
        // The first page holds two meetings; no footer exists yet.
        ServerRule.await(() -> list.getCount() == 2);
        sent("GET api/meet/bao-ming/get-my-meet | access-token=tok7 | page=1&type=3 |");
        assertEquals("支付状态：未支付", ((TextView) row(list, 1).findViewById(R.id.tv_meet_pay)).getText().toString());

        // Page 2 answers with one item and row_count 3, so the 2 + 1 rows loaded reach row_count.
        write("api/meet/bao-ming/get-my-meet.json", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"row_count\":3,\"list\":"
                + "[{\"id\":\"503\",\"mid\":\"33\",\"meet_name\":\"冬季峰会\",\"is_pay\":\"1\"}]}}");
        pullUp(pull);
        // Reaching row_count adds a single footer, which getCount includes; this is why one is
        // subtracted below.
        ServerRule.await(() -> list.getFooterViewsCount() == 1);
        sent("page=2&type=3");
        assertEquals(3, list.getCount() - 1);

        // Row 0 is the first item of page 1, so its extras come from the original file, not the
        // rewritten one.
        row(list, 0).performClick();
        Intent order = shadowOf(mine).getNextStartedActivity();
        assertEquals(MeetOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("501", order.getStringExtra("orderId"));
        assertEquals("31", order.getStringExtra("mId"));
        assertEquals("春季峰会", order.getStringExtra("meetName"));
    }

    /** Scrolls the list to its end and drags it up. */
    static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        // Selecting the last position scrolls to the end; the wait makes the drag start with the
        // last row on screen.
        list.setSelection(list.getCount() - 1);
        ServerRule.await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        Touch.drag(pull, 600, 200);
    }

    /**
     * Overwrites a response file in the data folder as UTF-8; later requests for that path get the
     * new body.
     */
    void write(String name, String json) throws Exception {
        Files.write(new File(server.data, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The lecturer opened from the first person on the meetings tab shows a role, two style
     * images, intro HTML and a video URL.
     */
    @Test
    public void lecturerPageShowsIntroAndVideo() throws Exception {
        IndexActivity shell = meetingsTab();
        ViewGroup persons = shell.findViewById(R.id.ll_persons);
        persons.getChildAt(0).performClick();
        MeetLecturerActivity lecturer = Screens.next(shell);
        ServerRule.await(() -> text(lecturer, R.id.tv_name).length() > 0);
        assertEquals("讲师", text(lecturer, R.id.tv_role));
        assertEquals(2, ((GridView) lecturer.findViewById(R.id.gv_style)).getAdapter().getCount());
        WebView intro = lecturer.findViewById(R.id.web_view);
        // The intro is loaded as HTML data with a base URL, so the check reads the loaded data
        // rather than a URL.
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("<p>十年经验</p>"));
        MyJzvdStd video = lecturer.findViewById(R.id.jz_video);
        // The video URL is under the server's files path, the same base the config set up.
        assertEquals(ServerRule.BASE + "/files/v/intro.mp4", video.jzDataSource.getCurrentUrl().toString());
        sent("GET api/meet/bao-ming/get-meet-lecturer-detail | access-token=tok7 | id=8 |");
    }
}
