package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import java.time.LocalDate;
import java.time.ZoneId;

import cn.melvalix.library.baseui.preview.PreviewActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.user.api.UserWap;
import qn.qianniangy.net.user.ui.AchievementsActivity;
import qn.qianniangy.net.user.ui.AchievementsOrderActivity;
import qn.qianniangy.net.user.ui.FwfActivity;
import qn.qianniangy.net.user.ui.FwfOrderDetailActivity;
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
    private ManageActivity manage;

    @Before
    public void openManageGrid() {
        Screens.login();
        manage = Mine.manage(server);
    }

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

    private boolean sent(String line) {
        return Mine.log(server).contains(line);
    }

    @Test
    public void businessTargetOfThisAndLastMonthIsSetAndUpdated() {
        TargetInfoActivity target = open("业务目标");
        ServerRule.await(() -> "30%".equals(text(target, R.id.tv_process)));
        assertEquals("总单数：  销售额：0.00", text(target, R.id.tv_target_text));
        assertEquals(View.VISIBLE, target.findViewById(R.id.btn_set_target).getVisibility());

        target.findViewById(R.id.btn_set_target).performClick();
        Dialog set = ShadowDialog.getLatestDialog();
        type(set.getWindow().getDecorView(), R.id.edit_target_order_count, "10");
        type(set.getWindow().getDecorView(), R.id.edit_target_order_price, "1000");
        set.findViewById(R.id.btn_submit_set).performClick();
        ServerRule.await(() -> sent("GET api/agent/agent/target-save | access-token=tok7 | target_order_count=10&target_order_price=1000 |"));

        target.findViewById(R.id.btn_update_process).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("稳步增长", ((EditText) update.findViewById(R.id.edit_comment)).getText().toString());
        type(update.getWindow().getDecorView(), R.id.edit_process, "101");
        update.findViewById(R.id.btn_submit_update).performClick();
        assertEquals("最大进度不能超过100%", Screens.toast());
        type(update.getWindow().getDecorView(), R.id.edit_process, "60");
        update.findViewById(R.id.btn_submit_update).performClick();
        ServerRule.await(() -> sent("GET api/agent/agent/target-save | access-token=tok7 | real_order_count=3&real_order_price=300&process=60&score=90&comment=稳步增长 |"));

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
        assertTrue(sent("POST api/ysxapp/achievement | access-token=tok7 | page=1&start_time=&end_time=&name= |"));

        type(stats.getWindow().getDecorView(), R.id.edit_goodsname, "艾灸贴");
        stats.findViewById(R.id.tv_starttime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        stats.findViewById(R.id.tv_endtime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        stats.findViewById(R.id.btn_search).performClick();
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        ServerRule.await(() -> sent("page=1&start_time=" + today + "&end_time=" + today + "&name=艾灸贴 |"));
        ((TextView) stats.findViewById(R.id.tv_starttime)).setText("2024-05-02");
        ((TextView) stats.findViewById(R.id.tv_endtime)).setText("2024-05-01");
        stats.findViewById(R.id.btn_search).performClick();
        assertEquals("开始时间不能大于结束时间", Screens.toast());

        Mine.row(rows, 0).performClick();
        AchievementsOrderActivity orders = Mine.next(stats);
        Mine.list(orders.getWindow().getDecorView());
        assertTrue(sent("POST api/ysxapp/achievement | access-token=tok7 | page=1&goods_id=7&start_time=&end_time=&username=&order_no= |"));
    }

    @Test
    public void teamAndTrainingListsAreShown() {
        TeamActivity team = open("团队管理");
        ListView members = Mine.list(team.getWindow().getDecorView());
        assertEquals("1", text(team, R.id.tv_blue_large));
        assertEquals("1", text(team, R.id.tv_red_large));
        type(team.getWindow().getDecorView(), R.id.edit_search, "赵");
        ServerRule.await(() -> members.getAdapter().getCount() - members.getFooterViewsCount() == 1);
        assertTrue(sent("GET api/agent/agent/team | access-token=tok7 | type=1 |"));
        TeamActivity managers = open("业务经理管理");
        ServerRule.await(() -> "1".equals(text(managers, R.id.tv_blue_large)));
        assertEquals("业务经理", text(managers, R.id.tv_blue_small));
        assertEquals(View.GONE, managers.findViewById(R.id.ll_red).getVisibility());

        PxActivity training = open("培训");
        ListView courses = Mine.list(training.getSupportFragmentManager().getFragments().get(0).getView());
        ListView videos = Mine.list(training.getSupportFragmentManager().getFragments().get(1).getView());
        assertTrue(sent("GET api/train/index | access-token=tok7 | page=1&type=1 |") && sent("page=1&type=2 |"));
        Mine.row(courses, 0).performClick();
        Intent course = Mine.started(training);
        assertEquals(UserWap.WAP_PX_DETAIL, course.getStringExtra("url"));
        assertEquals("5", course.getStringExtra("id"));
        Mine.row(videos, 0).performClick();
        assertTrue(Mine.started(training).getStringExtra("url").contains("?url=" + ServerRule.BASE + "/files/v.mp4"));
    }

    @Test
    public void serviceFeesAreFilteredAndOpenOrderDetail() {
        FwfActivity fees = open("服务费");
        RecyclerView orders = fees.findViewById(R.id.rlv_list);
        ServerRule.await(() -> orders.getAdapter() != null && "(订单数量3笔)".equals(text(fees, R.id.tv_fwf_ordercount)));
        assertEquals("12.50", text(fees, R.id.tv_fwf_total));
        fees.findViewById(R.id.tab02).performClick();
        type(fees.getWindow().getDecorView(), R.id.edit_order_no, "SN1");
        fees.findViewById(R.id.btn_search).performClick();
        ServerRule.await(() -> sent("GET api/share/get-order | access-token=tok7 | page=1&order_no=SN1&pay_time=&order_user=&order_mobile=&status=2&type=1 |"));

        RecyclerView.ViewHolder order = orders.getAdapter().createViewHolder(orders, 0);
        orders.getAdapter().bindViewHolder(order, 0);
        GridView goods = order.itemView.findViewById(R.id.gv_goods);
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
        row.findViewById(R.id.iv_openimg).performClick();
        Intent preview = Mine.started(info);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("o.jpg", preview.getStringArrayListExtra("urls").get(0));
    }
}
