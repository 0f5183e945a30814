/*
 * Robolectric tests that drive the device-repair screens against a ServerRule backend named
 * "device", whose canned JSON sits under server.data and whose request log is read back through
 * server.requests(). Each log entry has the form "METHOD path | token | params |". The tests check
 * both what the views render and what the log records. Helpers home(), form() and detail() open a
 * screen and block until its first load has arrived, so a test starts from a filled-in screen.
 * count, has and sent check the log. Some tests overwrite a data file partway through, so that the
 * next request to that path gets a different answer.
 */
package qn.qianniangy.net.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

import cn.jzvd.MyJzvdStd;
import cn.melvalix.library.baseui.Touch;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.entity.VoConfig;
import cn.melvalix.library.network.entity.VoRepair;

import qn.qianniangy.net.ChatActivity;
import qn.qianniangy.net.DeviceActivity;
import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.device.cache.DevicePrefs;
import qn.qianniangy.net.device.ui.DeviceOrderDetailActivity;
import qn.qianniangy.net.device.ui.OrderEvaluateActivity;
import qn.qianniangy.net.device.ui.RepairDetailActivity;
import qn.qianniangy.net.device.ui.RepairSubmitActivity;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.ServerActivity;

import server.Screens;
import server.ServerRule;

// a phone's height: the default 470dp leaves the repair home's list no room below banner and modules
@Config(qualifiers = "h760dp")
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * The rule's name selects the data set, and writing files under server.data changes what later
     * requests receive.
     */
    @Rule
    public ServerRule server = new ServerRule("device");

    @Before
    public void login() {
        // Logs in before each test; the request checks below expect the resulting access token
        // tok7 and user id 7.
        Screens.login();
        VoConfig config = new VoConfig();
        // Media paths that the server returns as relative, such as v/fix.mp4, are resolved against
        // this OSS base, which gives BASE + "/files/v/fix.mp4" in the video check.
        config.setOssUrl(ServerRule.BASE + "/files/");
        ConfigPrefs.saveObject(ConfigPrefs.CONFIG_INFO, config);
    }

    int count(String s) {
        try {
            // Counts occurrences by splitting the log on the quoted literal. Quoting matters
            // because the searched strings contain "|", which a regex would read as alternation.
            // The limit of -1 keeps trailing empty pieces, so "axbx" split on "x" gives
            // ["a","b",""], 3 pieces, and a count of 2.
            return server.requests().split(Pattern.quote(s), -1).length - 1;
        } catch (Exception e) {
            // Rewraps the checked exception so count and has can be called inside await lambdas.
            throw new RuntimeException(e);
        }
    }

    boolean has(String s) {
        return count(s) > 0;
    }

    /** The app sent a request whose log line holds s. */
    void sent(String s) throws Exception {
        // Passes the whole log as the failure message, so a mismatch shows every request that was
        // sent.
        assertTrue(server.requests(), server.requests().contains(s));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int i) {
        // getChildAt indexes laid-out children, not adapter positions, so this waits until layout
        // has produced child i.
        ServerRule.await(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    static Dialog dialog() {
        // Returns the most recently shown dialog, which is whatever the last tap opened.
        return ShadowDialog.getLatestDialog();
    }

    /** The repair home with its modules and common repairs loaded. */
    DeviceActivity home() {
        // reached from the service hub (repairHomeOpensFromTheShell... test)
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        // The pull-to-refresh wrapper holds the real ListView, and rows are read from that inner
        // view.
        ListView repairs = ((PullToRefreshListView) device.findViewById(R.id.pls_data)).getRefreshableView();
        // Two children mark the end of the first load of the common repairs.
        ServerRule.await(() -> repairs.getChildCount() == 2);
        return device;
    }

    @Test
    public void repairHomeOpensFromTheShellWithBannerModulesAndCommonRepairs() throws Exception {
        IndexActivity shell = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View helper = shell.findViewById(R.id.iv_server);
        long t = SystemClock.uptimeMillis();
        // Delivers a tap as a real down/up touch pair at (5,5) with one timestamp, so it reaches
        // the view through touch dispatch rather than performClick.
        helper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        helper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        ServerActivity hub = Screens.next(shell);
        // Waits for the hub's server-driven text before tapping, so the hub has loaded.
        ServerRule.await(() -> "全国联保".equals(text(hub.getWindow().getDecorView(), R.id.tv_server_text)));
        hub.findViewById(R.id.tv_sbwx).performClick();
        DeviceActivity device = Screens.next(hub);
        ListView repairs = ((PullToRefreshListView) device.findViewById(R.id.pls_data)).getRefreshableView();
        ServerRule.await(() -> repairs.getChildCount() == 2);
        assertEquals("不脱水", text(repairs.getChildAt(1), R.id.tv_server_name));
        GridView modules = device.findViewById(R.id.gv_modules);
        assertEquals(2, modules.getAdapter().getCount());
        // The indicator grid has one cell per module, which is 2 here, matching gv_modules.
        assertEquals(2, ((GridView) device.findViewById(R.id.gv_indictor)).getAdapter().getCount());
        assertEquals(View.VISIBLE, device.findViewById(R.id.rl_banner).getVisibility());
        // one title bar: the tab's own, not the activity's
        assertFalse(device.findViewById(R.id.rl_header).isShown());
        assertTrue(device.findViewById(R.id.main_page_container).findViewById(R.id.rl_header).isShown());
        // Opening the home page requests the banner rotation and both module-config lists, the
        // special modules and the common repairs.
        sent("POST api/device_repair/order/rotation | access-token=tok7 |");
        sent("POST api/ysxapp/module-config | access-token=tok7 | type=device_repair_special |");
        sent("POST api/ysxapp/module-config | access-token=tok7 | type=device_repair_often |");
    }

    @Test
    public void commonRepairReadsAndIsRatedUsefulThenOffersTheRepairForm() throws Exception {
        DeviceActivity device = home();
        ListView repairs = ((PullToRefreshListView) device.findViewById(R.id.pls_data)).getRefreshableView();
        repairs.getChildAt(1).performClick();
        RepairDetailActivity detail = Screens.next(device);
        ServerRule.await(() -> text(detail.getWindow().getDecorView(), R.id.tv_problem).length() > 0);
        // Opening the detail sends the tapped repair's module id.
        sent("module_id=12");
        assertEquals("不脱水怎么办", ((TextView) detail.findViewById(R.id.tv_problem)).getText().toString());
        // The article body is handed to the WebView as HTML data with a base URL, so the check
        // reads the last loadDataWithBaseURL call.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("<p>先查排水管</p>"));
        MyJzvdStd video = detail.findViewById(R.id.jz_video);
        assertEquals(ServerRule.BASE + "/files/v/fix.mp4", video.jzDataSource.getCurrentUrl().toString());
        ImageView useful = detail.findViewById(R.id.iv_use);
        // Rating the article useful sends article-assess with type=1 for this article. The icon
        // then switches to its selected drawable, and the click listener is removed so no second
        // rating can be sent.
        useful.performClick();
        ServerRule.await(() -> has("article-assess"));
        sent("device_article_id=21&type=1");
        ServerRule.await(() -> shadowOf(useful.getDrawable()).getCreatedFromResId() == R.drawable.ic_use_selected);
        assertFalse(useful.hasOnClickListeners());

        detail.findViewById(R.id.btn_submit).performClick();
        // The repair form is started with the repair carried as the serializable "vo" extra.
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(RepairSubmitActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("11", ((VoRepair) form.getSerializableExtra("vo")).getId());
    }

    @Test
    public void commonRepairOpensItsDetailAfterARefreshBringsNoModules() throws Exception {
        DeviceActivity device = home();
        // A module-config answer with null data makes the refresh bring back no modules. The rest
        // of the test checks that the detail and the form still open.
        Files.write(new File(server.data, "api/ysxapp/module-config.json").toPath(),
                "{\"code\":0,\"msg\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        PullToRefreshListView pull = device.findViewById(R.id.pls_data);
        // Dragging downward from y=100 to y=600 pulls the list to trigger a refresh.
        Touch.drag(pull, 100, 600);
        // A second common-repairs request and the header label returning to its pull-to-refresh
        // text together mark that the refresh has finished.
        ServerRule.await(() -> count("type=device_repair_often") == 2 && "下拉刷新".equals(((TextView) pull.getChildAt(0)).getText().toString()));
        pull.getRefreshableView().getChildAt(1).performClick();
        RepairDetailActivity detail = Screens.next(device);
        ServerRule.await(() -> "不脱水怎么办".equals(text(detail.getWindow().getDecorView(), R.id.tv_problem)));
        // with no module the form opens empty, and closing it does not crash
        detail.findViewById(R.id.btn_submit).performClick();
        // Builds the form from the intent the detail started, then runs it up to its layout and
        // destroys it.
        Robolectric.buildActivity(RepairSubmitActivity.class, shadowOf(detail).getNextStartedActivity()).setup().destroy();
    }

    RepairSubmitActivity form() {
        DeviceActivity device = home();
        GridView modules = device.findViewById(R.id.gv_modules);
        // The first module's service button opens the form for that module, which later appears as
        // module_id=11.
        modules.getChildAt(0).findViewById(R.id.btn_server).performClick();
        RepairSubmitActivity form = Screens.next(device);
        // The two machine-type cells show that the form's device types have loaded.
        ServerRule.await(() -> ((GridView) form.findViewById(R.id.gv_devices)).getChildCount() == 2);
        return form;
    }

    static void refused(View submit, String message) {
        // Each refusal is a toast; the test reads the latest one.
        submit.performClick();
        assertEquals(message, Screens.toast());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void photo(RepairSubmitActivity form, GridView files) throws Exception {
        // Tapping the first photo cell starts the picture picker for a result instead of choosing
        // a file directly.
        files.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PictureSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(form.getCacheDir(), "np.png");
        // Writes a 3-byte file as the chosen photo, so the upload has a real file to send.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        // Hands the file back as the picker's result, the way PictureSelector packs its selection
        // into an Intent.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    @Test
    public void repairIsSubmittedWithRegionNameplatePhotoAndModel() throws Exception {
        RepairSubmitActivity form = form();
        // The form asks for its extra fields by form name when it opens.
        sent("POST api/device_repair/order/form-config | access-token=tok7 | name=device_repair_apply |");
        assertEquals("整机报修", ((TextView) form.findViewById(R.id.tv_server_name)).getText().toString());
        type(form, R.id.edit_username, "张三");
        type(form, R.id.edit_mobile, "13800000000");
        type(form, R.id.edit_describe, "不脱水");
        // The first row of ll_form is an extra field built from the form config; its hint names it
        // as the device number.
        EditText number = ((ViewGroup) form.findViewById(R.id.ll_form)).getChildAt(0).findViewById(R.id.edit_value);
        assertEquals("请输入设备编号", number.getHint().toString());
        number.setText("SN001");
        ((GridView) form.findViewById(R.id.gv_devices)).getChildAt(1).performClick();

        form.findViewById(R.id.tv_pcd).performClick();
        ListView regions = dialog().findViewById(R.id.lv_region);
        // Region row 0 shows as 浙江 and is sent as province=33, with city and area left at 0.
        row(regions, 0).performClick();
        assertEquals("浙江", ((TextView) form.findViewById(R.id.tv_pcd)).getText().toString());

        GridView files = form.findViewById(R.id.gv_files);
        // an upload that brings back no readable answer takes the photo back off the grid, with a message
        File uploaded = new File(server.data, "upload/upload-file.json");
        // Keeps the real upload answer so it can be restored after the failing attempt.
        byte[] answer = Files.readAllBytes(uploaded.toPath());
        // A non-JSON body stands in for a failed upload. The form removes the photo again and
        // shows 文件上传失败, so the grid is back to its single cell.
        Files.write(uploaded.toPath(), "502 Bad Gateway".getBytes(StandardCharsets.UTF_8));
        photo(form, files);
        ServerRule.await(() -> "文件上传失败".equals(Screens.toast()));
        assertEquals(1, files.getAdapter().getCount());
        Files.write(uploaded.toPath(), answer);
        photo(form, files);
        // The restored answer makes the second upload succeed, which makes two upload requests in
        // total. The grid still reports one cell after the successful upload.
        ServerRule.await(() -> count("upload/upload-file") == 2 && files.getAdapter().getCount() == 1);
        sent("POST upload/upload-file | access-token=tok7 | loginUserId=7 | files=file_");

        form.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(() -> has("create-order") && dialog().findViewById(R.id.btn_dialog_confirm) != null);
        // The order carries the typed fields, region codes, machine type B型 from cell 1, the
        // uploaded path upload/np.png as the nameplate picture, and the extra field as a JSON
        // array in extend_data.
        sent("POST api/device_repair/order/create-order | access-token=tok7 | username=张三&mobile=13800000000&province=33"
                + "&city=0&area=0&device_type=B型&describe=不脱水&nameplate_pic=upload/np.png&number_card=&extend_data="
                + "[{\"name\":\"设备编号\",\"type\":\"text\",\"value\":\"SN001\"}]&level=1&title=设备报修&module_id=11&fault_num=1 |");
        assertEquals("报修已提交", ((TextView) dialog().findViewById(R.id.tv_dialog_msg)).getText().toString());
        dialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming the success dialog opens the order detail for id 901, the id the create-order
        // answer returned.
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(DeviceOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("901", detail.getStringExtra("id"));
        // the screen closes after a sent order, and its pause leaves the cleared draft empty
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(form);
        assertNull(DevicePrefs.getCacheSubmitInfo());
    }

    @Test
    public void emptyRequiredFieldsAreRefusedInOrderAndTheDraftComesBackAfterLeaving() throws Exception {
        RepairSubmitActivity form = form();
        View submit = form.findViewById(R.id.btn_submit);
        // Each refusal names the first required field that is still empty. Filling that field
        // moves the next submit on to the following check, ending with the extra device-number
        // field.
        refused(submit, "请输入联系人姓名");
        type(form, R.id.edit_username, "张三");
        refused(submit, "请输入联系电话");
        type(form, R.id.edit_mobile, "13800000000");
        refused(submit, "请选择所在地区");
        form.findViewById(R.id.tv_pcd).performClick();
        row(dialog().findViewById(R.id.lv_region), 0).performClick();
        refused(submit, "请选择机型");
        ((GridView) form.findViewById(R.id.gv_devices)).getChildAt(1).performClick();
        refused(submit, "请描述设备故障");
        type(form, R.id.edit_describe, "不脱水");
        refused(submit, "请输入设备编号");
        // No refused submit reached the server.
        assertFalse(has("create-order"));

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(form);
        // A fresh form built from the same intent after the pause restores the saved draft.
        RepairSubmitActivity back = Robolectric.buildActivity(RepairSubmitActivity.class, form.getIntent()).setup().get();
        ServerRule.await(() -> "张三".equals(((TextView) back.findViewById(R.id.edit_username)).getText().toString()));
        assertEquals("13800000000", ((TextView) back.findViewById(R.id.edit_mobile)).getText().toString());
        assertEquals("不脱水", ((TextView) back.findViewById(R.id.edit_describe)).getText().toString());
        assertEquals("浙江", ((TextView) back.findViewById(R.id.tv_pcd)).getText().toString());
        ((EditText) ((ViewGroup) back.findViewById(R.id.ll_form)).getChildAt(0).findViewById(R.id.edit_value)).setText("SN001");
        back.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(() -> has("create-order"));
        // Region and machine type also come back from the draft, as the order shows.
        sent("province=33&city=0&area=0&device_type=B型&describe=不脱水");
    }

    @Test
    public void workOrdersByStatusPageSearchByNumberAndOpenTheDetail() throws Exception {
        DeviceActivity device = home();
        device.findViewById(R.id.rb_nav_work).performClick();
        ViewGroup pager = device.findViewById(R.id.discover_pager);
        // The work tab builds seven pages, one per status tab.
        ServerRule.await(() -> pager.getChildCount() == 7);
        assertEquals(7, ((TabLayout) device.findViewById(R.id.discover_tab)).getTabCount());
        PullToRefreshListView pull = pager.getChildAt(0).findViewById(R.id.pl_data);
        ListView list = pull.getRefreshableView();
        View first = row(list, 0);
        assertEquals("工单编号：R901", text(first, R.id.tv_no));
        assertEquals("待受理", text(first, R.id.tv_status));
        // Each page asks for its own status. Waiting for the status=15 page makes sure the other
        // page loads have been logged before they are checked.
        ServerRule.await(() -> has("status=15&order_number=&page=1&is_evaluate= |"));
        // Only the status=10 page sends is_evaluate=1.
        sent("status=10&order_number=&page=1&is_evaluate=1 |");
        sent("status=-1&order_number=&page=1&is_evaluate= |");

        // The next list answer reports row_count 3 but holds a single order. With two rows already
        // shown, that one row completes the list.
        Files.write(new File(server.data, "api/device_repair/order/list-order-new.json").toPath(), ("{\"code\":0,\"msg\":\"ok\","
                + "\"data\":{\"row_count\":3,\"list\":[{\"id\":\"903\",\"order_number\":\"R903\",\"status_color\":\"#999999\"}]}}")
                .getBytes(StandardCharsets.UTF_8));
        list.setSelection(list.getCount() - 1);
        ServerRule.await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // Dragging upward from 600 to 200 at the bottom of the list asks for page 2.
        Touch.drag(pull, 600, 200);
        ServerRule.await(() -> list.getFooterViewsCount() == 1);
        // A count of 3 rows plus one footer means the list has reached row_count.
        assertEquals(3, list.getCount() - 1);
        sent("status=&order_number=&page=2");

        ((EditText) device.findViewById(R.id.edit_search)).setText("R902");
        device.findViewById(R.id.tv_search).performClick();
        // A search reloads page 1 of all seven status pages with the order number, which gives
        // seven matching requests.
        ServerRule.await(() -> count("order_number=R902&page=1") == 7);

        // After the search, row 0 is order 903, because the rewritten list file answers every
        // later list request.
        row(list, 0).performClick();
        Intent detail = shadowOf(device).getNextStartedActivity();
        assertEquals(DeviceOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("903", detail.getStringExtra("id"));
    }

    DeviceOrderDetailActivity detail() {
        // opened as a work-order row opens it (workOrders... test)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceOrderDetailActivity.class).putExtra("id", "901");
        DeviceOrderDetailActivity detail = Robolectric.buildActivity(DeviceOrderDetailActivity.class, intent).setup().get();
        // The detail is ready once the progress request has gone out and the order number is
        // shown.
        ServerRule.await(() -> has("get-service-progress") && text(detail.getWindow().getDecorView(), R.id.tv_order_no).length() > 0);
        return detail;
    }

    @Test
    public void orderDetailShowsProgressAndIsCancelledOrConfirmedFinished() throws Exception {
        DeviceOrderDetailActivity detail = detail();
        sent("POST api/device_repair/order/info-order | access-token=tok7 | id=901 |");
        assertEquals("工单编号：R901", ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("待受理", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        detail.findViewById(R.id.tv_server_process).performClick();
        ListView progress = detail.findViewById(R.id.lv_process);
        // The service-progress list fills from a GET with the same order id; its single entry
        // gives an adapter count of 1.
        ServerRule.await(() -> progress.getAdapter() != null && progress.getAdapter().getCount() == 1);
        sent("GET api/device_repair/order/get-service-progress | access-token=tok7 | id=901 |");

        detail.findViewById(R.id.tv_cancel).performClick();
        assertEquals("确定要取消工单吗？", ((TextView) dialog().findViewById(R.id.tv_dialog_msg)).getText().toString());
        dialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming the cancel sends cancel-order with an empty reason and then reloads the
        // order, so info-order has been requested twice.
        ServerRule.await(() -> count("info-order") == 2);
        sent("POST api/device_repair/order/cancel-order | access-token=tok7 | id=901&cancel_reason= |");

        detail.findViewById(R.id.tv_finish).performClick();
        assertEquals("确定要完结工单吗？", ((TextView) dialog().findViewById(R.id.tv_dialog_msg)).getText().toString());
        dialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming completion sends finish-order with repair_order_id and reloads the order a
        // third time.
        ServerRule.await(() -> count("info-order") == 3);
        sent("POST api/device_repair/order/finish-order | access-token=tok7 | repair_order_id=901 |");
    }

    @Test
    public void finishedOrderIsRatedAfterEveryRatingIsGiven() throws Exception {
        File info = new File(server.data, "api/device_repair/order/info-order.json");
        String json = new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8);
        // Changing status 0 to 10 in the canned order turns the finish button into the rating
        // button.
        Files.write(info.toPath(), json.replace("\"status\":\"0\"", "\"status\":\"10\"").getBytes(StandardCharsets.UTF_8));
        DeviceOrderDetailActivity detail = detail();
        TextView rate = detail.findViewById(R.id.tv_finish);
        assertEquals("服务评价", rate.getText().toString());
        rate.performClick();
        ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
        // The rating screen is started for a result with request code 1, so the detail can react
        // when it returns.
        assertEquals(1, open.requestCode);
        OrderEvaluateActivity evaluate = Robolectric.buildActivity(OrderEvaluateActivity.class, open.intent).setup().get();
        assertEquals("工单编号：R901", ((TextView) evaluate.findViewById(R.id.tv_order_no)).getText().toString());
        View submit = evaluate.findViewById(R.id.tv_submit);
        submit.performClick();
        // The first required answer is whether the problem was solved; iv_ok answers yes, sent as
        // is_solve=1.
        assertEquals("请选择是否解决了您的问题", Screens.toast());
        evaluate.findViewById(R.id.iv_ok).performClick();
        int[] rows = {R.id.ll_zhiliang, R.id.ll_taidu, R.id.ll_sudu, R.id.ll_manyidu};
        String[] refusals = {"请对我们的服务质量评分", "请对我们的服务态度评分", "请对我们的处理速度评分", "请对服务满意度评分"};
        // Each pass checks the refusal for the first unrated row, then taps child 4 - i of row i.
        // A child index k gives a score of k + 1, so the scores come out as quality 5, attitude 4,
        // speed 3, satisfied 2.
        for (int i = 0; i < rows.length; i++) {
            submit.performClick();
            assertEquals(refusals[i], Screens.toast());
            ((ViewGroup) evaluate.findViewById(rows[i])).getChildAt(4 - i).performClick();
        }
        submit.performClick();
        assertEquals("请输入您的评价", Screens.toast());
        // Every refusal kept the rating from reaching the server.
        assertFalse(has("evaluate-order"));
        ((EditText) evaluate.findViewById(R.id.edit_content)).setText("很好");
        submit.performClick();
        // Once every answer and the text are in, the submit sends and the rating screen finishes.
        ServerRule.await(evaluate::isFinishing);
        sent("POST api/device_repair/order/evaluate-order | access-token=tok7 | repair_order_id=901&is_solve=1"
                + "&quality=5&attitude=4&speed=3&satisfied=2&content=很好 |");
        assertEquals("已提交工单评价", Screens.toast());
        // Passing the rating screen's result code back to the detail makes it reload the order.
        shadowOf(detail).receiveResult(open.intent, shadowOf(evaluate).getResultCode(), null);
        ServerRule.await(() -> count("info-order") == 2);
    }

    @Test
    public void messagesTabListsServiceStaffAndOpensAChat() {
        DeviceActivity device = home();
        device.findViewById(R.id.rb_nav_msg).performClick();
        ListView staff = device.findViewById(R.id.lv_data);
        // The single staff row is itself a TextView holding the person's name.
        View person = row(staff, 0);
        assertEquals(1, staff.getCount());
        assertEquals("刘师傅", ((TextView) person).getText().toString());
        // An item click, not a view click, opens the chat with a ConversationInfo whose id is
        // user_55.
        staff.performItemClick(person, 0, 0);
        Intent chat = shadowOf(device).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user_55", ((ConversationInfo) chat.getSerializableExtra("vo")).getId());
        ViewGroup layout = Robolectric.buildActivity(ChatActivity.class, chat).setup().get().findViewById(R.id.chat_layout);
        // Child 2 of the chat layout is the input bar: child 0 is the text field and child 1 the
        // send button. Child 1 of the layout wraps the message list.
        ViewGroup input = (ViewGroup) layout.getChildAt(2);
        // Sending while the input is empty adds no message, so only the later message appears.
        input.getChildAt(1).performClick();
        ((EditText) input.getChildAt(0)).setText("洗衣机不脱水");
        input.getChildAt(1).performClick();
        ViewGroup messages = (ViewGroup) ((ViewGroup) layout.getChildAt(1)).getChildAt(0);
        assertEquals(1, messages.getChildCount());
        assertEquals("洗衣机不脱水", ((TextView) messages.getChildAt(0)).getText().toString());
        // A second chat screen built from the same intent still shows the sent message.
        layout = Robolectric.buildActivity(ChatActivity.class, chat).setup().get().findViewById(R.id.chat_layout);
        messages = (ViewGroup) ((ViewGroup) layout.getChildAt(1)).getChildAt(0);
        assertEquals("洗衣机不脱水", ((TextView) messages.getChildAt(0)).getText().toString());
    }
}
