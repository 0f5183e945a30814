/*
 * Drives the bonus screen behind 我的 in the manage grid: its totals, the agent list and detail, the
 * conversion records with their orders and payouts, and the produced and pending bonus order
 * lists. openBonus opens it before each test and waits for the default withdrawable total of
 * 100.00. Tests then follow the screens with Screens.next and check the request log. Button ids
 * don't match the screens they open: tv_record opens agents, tv_customer the conversion records,
 * tv_trans_record the produced orders.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.user.ui.BonusMineActivity;
import qn.qianniangy.net.user.ui.BonusMineAgentActivity;
import qn.qianniangy.net.user.ui.BonusMineAgentInfoActivity;
import qn.qianniangy.net.user.ui.BonusMineRecordActivity;
import qn.qianniangy.net.user.ui.BonusMineRecordInfoActivity;
import qn.qianniangy.net.user.ui.FwfActivity;
import qn.qianniangy.net.user.ui.FwfOrderDetailActivity;
import qn.qianniangy.net.user.ui.FwfStayActivity;
import server.Screens;
import server.ServerRule;

/** The bonus (我的 in the manage grid): totals, agents, conversion records and the orders behind them. */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {
    @Rule
    public ServerRule server = new ServerRule("mine/bonus");
    private BonusMineActivity bonus;

    @Before
    public void openBonus() {
        IndexActivity index = BonusShell.mine();
        bonus = BonusShell.manage(index, "我的");
        // The bonus screen loads asynchronously; can_total 100 shows as 100.00.
        ServerRule.await(() -> "100.00".equals(BonusShell.text(bonus, R.id.tv_tx)));
    }

    private String log() {
        return BonusShell.log(server);
    }

    /** Taps the first goods of the order row that shows this order number. */
    private static void tapGoods(ViewGroup list, String orderNo) {
        // Finds the order row by its number, then the goods grid inside that row.
        GridView goods = BonusShell.row(list, "订单号：" + orderNo).findViewById(R.id.gv_goods);
        View first = BonusShell.row(goods, "艾灸贴");
        // The item click uses position 0 and id 0, so the goods found must be the grid's first
        // item.
        goods.performItemClick(first, 0, 0);
    }

    @Test
    public void totalsAndAgents() {
        assertEquals("累计奖金金额：300.50", BonusShell.text(bonus, R.id.tv_money));
        bonus.findViewById(R.id.tv_record).performClick();
        BonusMineAgentActivity agents = Screens.next(bonus);
        BonusShell.row(BonusShell.list(agents), "吴十").performClick();
        // The agent list is requested with is_binding=-1.
        assertTrue(log(), log().contains("GET api/agent/agent/childrens | access-token=tok7 | is_binding=-1 |"));
        BonusMineAgentInfoActivity agent = Screens.next(agents);
        assertEquals("市级经销商", BonusShell.text(agent, R.id.tv_levelname));
        assertEquals("13600000000", BonusShell.text(agent, R.id.tv_mobile));
        // The agent detail shows province and district joined without a separator.
        assertEquals("天津市和平区", BonusShell.text(agent, R.id.tv_address));
    }

    @Test
    public void conversionRecordsTheirOrdersAndPayouts() {
        bonus.findViewById(R.id.tv_customer).performClick();
        BonusMineRecordActivity records = Screens.next(bonus);
        // A conversion record is found by its status text; its price field shows 60.00.
        View record = BonusShell.row(BonusShell.list(records), "已审核");
        assertEquals("60.00", ((android.widget.TextView) record.findViewById(R.id.tv_price)).getText().toString());
        record.findViewById(R.id.tv_info).performClick();
        // Tapping the record's info sends zwao-info with type=2 before the orders screen opens.
        assertTrue(log(), log().contains("GET api/z-withdraw-apply-order/zwao-info | access-token=tok7 | type=2 |"));
        BonusMineRecordInfoActivity orders = Screens.next(records);
        ViewGroup list = BonusShell.list(orders);
        BonusShell.row(list, "服务收入：¥60.00");
        // Each order row's detail button opens a dialog listing the payouts of that order.
        BonusShell.row(list, "订单号：SO1001").findViewById(R.id.tv_fwf_detail).performClick();
        // The orders are paged by the record's log_id, 5.
        assertTrue(log(), log().contains("GET api/z-withdraw-apply-order/order-list | access-token=tok7 | log_id=5&page=1 |"));
        // Waits for the payout grid in that dialog to show the 60.00 amount.
        BonusShell.row(ShadowDialog.getLatestDialog().findViewById(R.id.gv_fwf), "¥60.00");
        tapGoods(list, "SO1001");
        FwfOrderDetailActivity detail = Screens.next(orders);
        assertEquals("服务收入明细", BonusShell.text(detail, R.id.fwf_title));
        // The detail screen shows the order's payment source text.
        assertEquals("微信小程序", BonusShell.text(detail, R.id.tv_attach));
    }

    @Test
    public void producedBonusOrdersByTypeAndSearch() {
        bonus.findViewById(R.id.tv_trans_record).performClick();
        FwfActivity orders = Screens.next(bonus);
        ViewGroup list = orders.findViewById(R.id.rlv_list);
        BonusShell.row(list, "服务收入：¥60.00");
        assertEquals("100.00", BonusShell.text(orders, R.id.tv_fwf_total));
        assertEquals("(订单数量1笔)", BonusShell.text(orders, R.id.tv_fwf_ordercount));
        // The first load sends every search field empty with status=2 and type=0.
        assertTrue(log(), log().contains("GET api/share/get-order | access-token=tok7 | page=1&order_no=&pay_time=&order_user=&order_mobile=&status=2&type=0 |"));
        orders.findViewById(R.id.tab02).performClick();
        // The second tab reloads with type=1.
        ServerRule.await(() -> log().contains("status=2&type=1 |"));
        BonusShell.type(orders, R.id.edit_order_no, "SO1001");
        orders.findViewById(R.id.btn_search).performClick();
        // The search keeps the tab's type=1 and fills in order_no.
        ServerRule.await(() -> log().contains("page=1&order_no=SO1001&pay_time=&order_user=&order_mobile=&status=2&type=1 |"));
        tapGoods(list, "SO1001");
        assertEquals("服务收入明细", BonusShell.text(Screens.next(orders), R.id.fwf_title));
    }

    @Test
    public void pendingBonusOrders() {
        bonus.findViewById(R.id.tv_stay_record).performClick();
        FwfStayActivity orders = Screens.next(bonus);
        ViewGroup list = BonusShell.list(orders);
        BonusShell.row(list, "预计产生奖金：¥60.00");
        // Unlike the other totals, the pending total is shown as served, without decimals.
        assertEquals("30", BonusShell.text(orders, R.id.tv_fwf_total));
        assertEquals("(订单累计数量2笔)", BonusShell.text(orders, R.id.tv_fwf_ordercount));
        tapGoods(list, "SO1001");
        // Pending orders open the same detail screen, whose title marks the income as not yet
        // produced.
        assertEquals("待产生服务收入明细", BonusShell.text(Screens.next(orders), R.id.fwf_title));
    }
}
