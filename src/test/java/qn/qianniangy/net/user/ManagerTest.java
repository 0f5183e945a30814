/*
 * Robolectric tests of the screens behind the manager grid in ManageActivity, run against the
 * "user/manager" data set. openManageGrid logs in and opens the grid before each test. open taps
 * an entry by its label and returns the activity it started, typed by the caller. Each test fills
 * EditTexts and picker dialogs and then checks the exact request lines in the server log through
 * sent, along with the views the replies fill. The tests cover business targets, performance
 * statistics, team and training lists, service fees, provider info, qualification upload, and
 * finance order entry with its record list.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.nio.file.Files;

import java.time.LocalDate;
import java.time.ZoneId;

import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.db.DBRegionHelper;
import qn.qianniangy.net.R;
import qn.qianniangy.net.user.api.UserWap;
import qn.qianniangy.net.user.ui.AchievementsActivity;
import qn.qianniangy.net.user.ui.AchievementsOrderActivity;
import qn.qianniangy.net.user.ui.FinanceGoodsActivity;
import qn.qianniangy.net.user.ui.FinanceRecordActivity;
import qn.qianniangy.net.user.ui.FwfActivity;
import qn.qianniangy.net.user.ui.FwfOrderDetailActivity;
import qn.qianniangy.net.user.ui.IdentityInfoActivity;
import qn.qianniangy.net.user.ui.IdentityUploadActivity;
import qn.qianniangy.net.user.ui.ManageActivity;
import qn.qianniangy.net.user.ui.PxActivity;
import qn.qianniangy.net.user.ui.ServiceInfoActivity;
import qn.qianniangy.net.user.ui.TargetInfoActivity;
import qn.qianniangy.net.user.ui.TeamActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
    @Rule
    public ServerRule server = new ServerRule("user/manager");
    /**
     * Grid activity opened before each test. Every entry is started from it, and it receives the
     * qualification upload result.
     */
    private ManageActivity manage;

    @Before
    public void openManageGrid() {
        Screens.login();
        manage = Mine.manage(server);
    }

    /**
     * The return type is inferred from the caller's variable. If the started activity is of
     * another class, the assignment throws ClassCastException at the call site.
     */
    private <T extends Activity> T open(String entry) {
        Mine.tap(Mine.manageGrid(manage), entry);
        return Mine.next(manage);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * A plain substring match, so callers may pass only the tail of a log entry, as with
     * "page=1&type=2 |".
     */
    private boolean sent(String line) {
        return Mine.log(server).contains(line);
    }

    @Test
    public void businessTargetOfThisAndLastMonthIsSetAndUpdated() {
        TargetInfoActivity target = open("业务目标");
        // The 30% progress arrives with the target-info reply, so waiting on it means the month's
        // target has loaded.
        ServerRule.await(() -> "30%".equals(text(target, R.id.tv_process)));
        assertEquals("总单数：  销售额：0.00", text(target, R.id.tv_target_text));
        assertEquals(View.VISIBLE, target.findViewById(R.id.btn_set_target).getVisibility());

        target.findViewById(R.id.btn_set_target).performClick();
        // getLatestDialog returns the dialog the button just opened; the target fields are typed
        // into its decor view.
        Dialog set = ShadowDialog.getLatestDialog();
        type(set.getWindow().getDecorView(), R.id.edit_target_order_count, "10");
        type(set.getWindow().getDecorView(), R.id.edit_target_order_price, "1000");
        set.findViewById(R.id.btn_submit_set).performClick();
        // The target is saved with a GET that carries the typed count and price as query
        // parameters.
        ServerRule.await(() -> sent("GET api/agent/agent/target-save | access-token=tok7 | target_order_count=10&target_order_price=1000 |"));

        target.findViewById(R.id.btn_update_process).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        // The update dialog opens with the comment already filled from the loaded target.
        assertEquals("稳步增长", ((EditText) update.findViewById(R.id.edit_comment)).getText().toString());
        type(update.getWindow().getDecorView(), R.id.edit_process, "101");
        update.findViewById(R.id.btn_submit_update).performClick();
        // 101 is refused with a toast. The retry uses 60, which is accepted.
        assertEquals("最大进度不能超过100%", Screens.toast());
        type(update.getWindow().getDecorView(), R.id.edit_process, "60");
        update.findViewById(R.id.btn_submit_update).performClick();
        // The update request also carries real_order_count, real_order_price and score from the
        // loaded target, next to the typed process and the prefilled comment.
        ServerRule.await(() -> sent("GET api/agent/agent/target-save | access-token=tok7 | real_order_count=3&real_order_price=300&process=60&score=90&comment=稳步增长 |"));

        // Switching to the previous month requests target-info with type=1. That view shows 上月目标
        // and the realised totals, and hides the update button.
        target.findViewById(R.id.tv_month_pre).performClick();
        ServerRule.await(() -> sent("GET api/agent/agent/target-info | access-token=tok7 | type=1 |") && "稳步增长".equals(text(target, R.id.tv_result_text)));
        assertEquals("上月目标", text(target, R.id.tv_target_title));
        assertEquals("实际完成单数：3  销售额：300.00", text(target, R.id.tv_target_text));
        assertEquals(View.GONE, target.findViewById(R.id.btn_update_process).getVisibility());
    }

    @Test
    public void performanceStatisticsAreFilteredAndOpenTheirOrders() {
        AchievementsActivity stats = open("业绩统计");
        ListView rows = Mine.list(stats.getWindow().getDecorView());
        // The first page is requested with all filters empty.
        assertTrue(sent("POST api/ysxapp/achievement | access-token=tok7 | page=1&start_time=&end_time=&name= |"));

        type(stats.getWindow().getDecorView(), R.id.edit_goodsname, "艾灸贴");
        stats.findViewById(R.id.tv_starttime).performClick();
        // Confirming the date dialog without changing it picks today's date. Doing this for start
        // and end sends the same day twice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        stats.findViewById(R.id.tv_endtime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        stats.findViewById(R.id.btn_search).performClick();
        // Dates are sent as epoch seconds at local midnight. For example, in a UTC zone a day
        // starting 86400 seconds after the epoch is sent as 86400.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        ServerRule.await(() -> sent("page=1&start_time=" + today + "&end_time=" + today + "&name=艾灸贴 |"));
        ((TextView) stats.findViewById(R.id.tv_starttime)).setText("2024-05-02");
        ((TextView) stats.findViewById(R.id.tv_endtime)).setText("2024-05-01");
        // A start date after the end date is refused with a toast.
        stats.findViewById(R.id.btn_search).performClick();
        assertEquals("开始时间不能大于结束时间", Screens.toast());

        // The first statistics row opens its orders, requested with goods_id=7 and empty filters.
        Mine.row(rows, 0).performClick();
        AchievementsOrderActivity orders = Mine.next(stats);
        Mine.list(orders.getWindow().getDecorView());
        assertTrue(sent("POST api/ysxapp/achievement | access-token=tok7 | page=1&goods_id=7&start_time=&end_time=&username=&order_no= |"));
    }

    @Test
    public void teamAndTrainingListsAreShown() {
        TeamActivity team = open("团队管理");
        ListView members = Mine.list(team.getWindow().getDecorView());
        // The blue and red counters each show 1 for the served team.
        assertEquals("1", text(team, R.id.tv_blue_large));
        assertEquals("1", text(team, R.id.tv_red_large));
        type(team.getWindow().getDecorView(), R.id.edit_search, "赵");
        // Typing in the search field narrows the list to one row. The only team request checked is
        // type=1.
        ServerRule.await(() -> members.getAdapter().getCount() - members.getFooterViewsCount() == 1);
        assertTrue(sent("GET api/agent/agent/team | access-token=tok7 | type=1 |"));
        // The 业务经理管理 entry opens the same TeamActivity class, but there the blue caption reads
        // 业务经理 and the red block is hidden.
        TeamActivity managers = open("业务经理管理");
        ServerRule.await(() -> "1".equals(text(managers, R.id.tv_blue_large)));
        assertEquals("业务经理", text(managers, R.id.tv_blue_small));
        assertEquals(View.GONE, managers.findViewById(R.id.ll_red).getVisibility());

        PxActivity training = open("培训");
        // The training screen holds two fragments, each with its own list. The log must show one
        // request with type=1 and one with type=2.
        ListView courses = Mine.list(training.getSupportFragmentManager().getFragments().get(0).getView());
        ListView videos = Mine.list(training.getSupportFragmentManager().getFragments().get(1).getView());
        assertTrue(sent("GET api/train/index | access-token=tok7 | page=1&type=1 |") && sent("page=1&type=2 |"));
        Mine.row(courses, 0).performClick();
        Intent course = Mine.started(training);
        // A course row starts a screen with the WAP detail url and the course id 5.
        assertEquals(UserWap.WAP_PX_DETAIL, course.getStringExtra("url"));
        assertEquals("5", course.getStringExtra("id"));
        Mine.row(videos, 0).performClick();
        // A video row passes a url whose url query parameter is the video address under
        // ServerRule.BASE, encoded with Uri.encode.
        assertTrue(Mine.started(training).getStringExtra("url").contains("?url=" + Uri.encode(ServerRule.BASE + "/files/v.mp4")));
    }

    @Test
    public void serviceFeesAreFilteredAndOpenOrderDetail() {
        FwfActivity fees = open("服务费");
        RecyclerView orders = fees.findViewById(R.id.rlv_list);
        // Waits for the adapter to be set and the order count to show, which means the first fee
        // list has loaded.
        ServerRule.await(() -> orders.getAdapter() != null && "(订单数量3笔)".equals(text(fees, R.id.tv_fwf_ordercount)));
        assertEquals("12.50", text(fees, R.id.tv_fwf_total));
        // tab02 makes the search request send status=2 along with the typed order number.
        fees.findViewById(R.id.tab02).performClick();
        type(fees.getWindow().getDecorView(), R.id.edit_order_no, "SN1");
        fees.findViewById(R.id.btn_search).performClick();
        ServerRule.await(() -> sent("GET api/share/get-order | access-token=tok7 | page=1&order_no=SN1&pay_time=&order_user=&order_mobile=&status=2&type=1 |"));

        // Position 0 is created and bound through the adapter directly, so its goods grid can be
        // reached without relying on layout.
        RecyclerView.ViewHolder order = orders.getAdapter().createViewHolder(orders, 0);
        orders.getAdapter().bindViewHolder(order, 0);
        GridView goods = order.itemView.findViewById(R.id.gv_goods);
        // Clicking a goods cell opens the detail for order SN1, paid by 微信 and listing one user.
        goods.performItemClick(Mine.row(goods, 0), 0, 0);
        FwfOrderDetailActivity detail = Mine.next(fees);
        assertEquals("订单号：SN1", text(detail, R.id.tv_order_no));
        assertEquals("微信", text(detail, R.id.tv_attach));
        assertEquals(1, ((GridView) detail.findViewById(R.id.gv_users)).getAdapter().getCount());
    }

    @Test
    public void serviceProviderInfoShowsItsLicence() {
        ServiceInfoActivity info = open("服务商信息");
        ListView rows = Mine.list(info.getWindow().getDecorView());
        View row = Mine.row(rows, 0);
        assertEquals("手机号：13600000000", ((TextView) row.findViewById(R.id.tv_mobile)).getText().toString());
        // The licence thumbnail starts PreviewActivity, with o.jpg first in its urls list.
        row.findViewById(R.id.iv_openimg).performClick();
        Intent preview = Mine.started(info);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("o.jpg", preview.getStringArrayListExtra("urls").get(0));
    }

    @Test
    public void qualificationIsUploadedThenShown() throws Exception {
        IdentityUploadActivity upload = open("资质审查");
        // Captures the intent the grid started for a result, so the upload screen's result can be
        // delivered back to the grid later.
        Intent request = Mine.forResult(manage);
        // Picking the company form makes the submission send type=2.
        upload.findViewById(R.id.tv_company).performClick();
        View form = upload.getWindow().getDecorView();
        type(form, R.id.edit_zhizhao_name, "千年药店");
        type(form, R.id.edit_xiyong_no, "91110000");
        type(form, R.id.edit_jy_name, "张三");
        type(form, R.id.edit_jy_fw, "药品零售");
        upload.findViewById(R.id.tv_status).performClick();
        // The status dialog's confirmed default is sent as license_status=1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        type(form, R.id.edit_account, "千年药店");
        type(form, R.id.edit_bankname, "工商银行");
        type(form, R.id.edit_bankcard_id, "6222");
        type(form, R.id.edit_identitytype, "张三");
        upload.findViewById(R.id.btn_submit).performClick();
        // Submitting before any image is attached is refused with 请上传营业执照.
        assertEquals("请上传营业执照", Screens.toast());
        // Attaches the licence and account images. Both uploads answer upload/m.jpg, which is sent
        // as licenseimage and openimage.
        Mine.upload(upload, R.id.iv_yingye, R.id.iv_yingye_delete);
        Mine.upload(upload, R.id.iv_xukezheng, R.id.iv_xukezheng_delete);
        upload.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(() -> "已提交".equals(Screens.toast()));
        assertTrue(sent("POST api/user/ability-save | access-token=tok7 | type=2&license_name=千年药店&credit_code=91110000&operator=张三"
                + "&operator_range=药品零售&license_status=1&licenseimage=upload/m.jpg&account_type=1&account_name=千年药店&bank=工商银行"
                + "&bank_number=6222&open_operator=张三&openimage=upload/m.jpg |"));

        // Delivers the upload screen's result code to the grid. The grid then requests its data
        // again, so type=data_manage appears twice in the log (split length 3).
        shadowOf(manage).receiveResult(request, shadowOf(upload).getResultCode(), null);
        ServerRule.await(() -> Mine.log(server).split("type=data_manage").length == 3);
        // Replaces the ability-detail reply with an already submitted company record. The same
        // grid entry then opens IdentityInfoActivity instead of the upload form.
        Files.write(new File(server.data, "api/user/ability-detail.json").toPath(),
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"type\":\"2\",\"license_name\":\"千年药店\",\"exam_status_name\":\"审核中\"}}".getBytes("UTF-8"));
        IdentityInfoActivity shown = open("资质审查");
        assertEquals("千年药店", text(shown, R.id.tv_license_name));
        assertEquals("审核中", text(shown, R.id.tv_exam_status));
        // With type 2, the info screen's label reads 法定代表人.
        assertEquals("法定代表人", text(shown, R.id.tv_identitytype_label));
    }

    @Test
    public void financeOrderIsEnteredAndItsRecordShown() throws Exception {
        FinanceGoodsActivity entry = open("自助报单");
        View form = entry.getWindow().getDecorView();
        entry.findViewById(R.id.tv_finance_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        int[] fields = {R.id.et_finance_product, R.id.et_finance_explain, R.id.et_finance_submitter_name, R.id.et_finance_submitter_mobile,
                R.id.et_finance_receive_name, R.id.et_finance_receive_mobile, R.id.et_finance_referral_name, R.id.et_finance_referral_mobile, R.id.et_finance_branch};
        for (int id : fields) {
            // substring(11) drops the 11-character "et_finance_" prefix, so et_finance_product is
            // typed as "product". The body check below depends on this.
            type(form, id, entry.getResources().getResourceEntryName(id).substring(11));
        }
        RecyclerView pictures = entry.findViewById(R.id.rlv_finance_order);
        // Idles so the payment picture list has laid out its add cell at position 0 before it is
        // clicked.
        ShadowLooper.idleMainLooper();
        pictures.getChildAt(0).performClick();
        Mine.pick(entry, 2);

        RecyclerView addresses = entry.findViewById(R.id.rlv_finance_address);
        View address = addresses.getChildAt(0);
        EditText product = address.findViewById(R.id.et_item_product_name);
        product.requestFocus();
        product.setText("艾灸仪");
        // Choosing delivery for the address item is sent as is_delivery 1.
        address.findViewById(R.id.rb_finance_send).performClick();
        // The region picker reads from DBRegionHelper, so the test waits until the top-level
        // regions under parent id "0" are stored.
        ServerRule.await(() -> !DBRegionHelper.queryRegionListByPid("0").isEmpty());
        address.findViewById(R.id.tv_item_address_area).performClick();
        RecyclerView regions = ShadowDialog.getLatestDialog().findViewById(R.id.rlv_address_name);
        BaseQuickAdapter<?, ?> regionAdapter = (BaseQuickAdapter<?, ?>) regions.getAdapter();
        // Picks the first item at each of three levels. In the body this becomes province 北京市,
        // city 北京市 and district 东城区.
        for (int level = 0; level < 3; level++) {
            regionAdapter.getOnItemChildClickListener().onItemChildClick(regionAdapter, regions, 0);
        }
        EditText detail = address.findViewById(R.id.et_item_address_detail);
        detail.requestFocus();
        detail.setText("东华门大街1号");

        // The upload reply returns two urls, which become payment_img for the two picked pictures.
        Files.write(new File(server.data, "upload/upload-file.json").toPath(),
                "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"url\":\"upload/o1.jpg\"},{\"url\":\"upload/o2.jpg\"}]}".getBytes());
        entry.findViewById(R.id.tv_finance_subject).performClick();
        ServerRule.await(() -> "报单成功".equals(Screens.toast()));
        assertTrue(entry.isFinishing());
        String log = server.requests();
        // Unlike the feedback screen, both pictures go up in a single upload request.
        assertTrue(log, log.contains("POST upload/upload-file | access-token=tok7 | loginUserId=7 | files=p1.jpg,p2.jpg\n"));
        // The order is sent as a JSON body, which is cut from the submit entry onward so the
        // checks below only match it.
        String body = log.substring(log.indexOf("POST api/third-order/submit | access-token=tok7 | {"));
        // type 0 comes from the dialog's default choice. The other fields carry the typed,
        // prefix-free resource names.
        assertTrue(body, body.contains("\"type\":0,\"product\":\"product\",\"extend\":\"explain\",\"submitter_name\":\"submitter_name\""));
        assertTrue(body, body.contains("\"payment_img\":[\"upload/o1.jpg\",\"upload/o2.jpg\"]"));
        assertTrue(body, body.contains("\"addrs\":[{\"product\":\"艾灸仪\",\"is_delivery\":1,\"province\":\"北京市\",\"city\":\"北京市\",\"district\":\"东城区\",\"address\":\"东华门大街1号\"}]"));

        entry.findViewById(R.id.btn_right).performClick();
        FinanceRecordActivity records = Mine.next(entry);
        RecyclerView rows = records.findViewById(R.id.rlv_finance_record);
        // Waits until the record list, requested with page 1 and limit 10, shows its single row.
        ServerRule.await(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(sent("GET api/third-order/list | access-token=tok7 | page=1&limit=10 |"));
        BaseQuickAdapter<?, ?> recordAdapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // Opening a record reuses FinanceGoodsActivity in read-only form: it shows the saved
        // product and type 设备, and the product field is disabled.
        recordAdapter.getOnItemClickListener().onItemClick(recordAdapter, rows, 0);
        FinanceGoodsActivity record = Mine.next(records);
        ServerRule.await(() -> "艾灸仪".equals(((EditText) record.findViewById(R.id.et_finance_product)).getText().toString()));
        assertEquals("设备", text(record, R.id.tv_finance_type));
        assertFalse(record.findViewById(R.id.et_finance_product).isEnabled());
    }
}
