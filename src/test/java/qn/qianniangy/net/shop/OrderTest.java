/*
 * Robolectric tests of the order list, order detail, sub-order and logistics screens against the
 * "order" data set. They use the Orders helpers: answer and read to edit server JSON, sent to
 * search the request log, and until to wait with that log shown on a timeout. orders() goes
 * through the mine tab's order counters, while detail() patches the detail JSON's status fields
 * and then opens the detail screen directly for order 11. The tests check the rows shown, the
 * requests sent, and the reloads that follow each action.
 */
package qn.qianniangy.net.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static qn.qianniangy.net.shop.Orders.*;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.RadioButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseMenuDialog;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.shop.ui.OrderActivity;
import qn.qianniangy.net.shop.ui.OrderDetailActivity;
import qn.qianniangy.net.shop.ui.OrderLogisticsActivity;
import qn.qianniangy.net.shop.ui.OrderSonActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Every answer comes from the "order" data directory; answer() rewrites a file there for the
     * rest of the test.
     */
    @Rule
    public ServerRule server = new ServerRule("order");

    /**
     * counter is the id of an order counter on the mine tab. The wait is for the all-orders tab,
     * page 0, to load its three rows before the screen is returned.
     */
    private OrderActivity orders(int counter) {
        IndexActivity home = mine();
        home.findViewById(counter).performClick();
        OrderActivity orders = Screens.next(home);
        until(server, () -> tabList(orders, R.id.vp_content, 0).getCount() == 3);
        return orders;
    }

    /** The detail as the order list opens it (that path is covered by detailPaysByBalance). */
    private OrderDetailActivity detail(String fields) throws Exception {
        Screens.login();
        answer(server, "api/order/detail", read(server, "api/order/detail").replace("\"status\":\"0\",\"is_pay\":\"0\"", fields));
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", "11")).setup().get();
        until(server, () -> screen(a).contains("张三"));
        return a;
    }

    @Test
    public void ordersByStatusWithPaging() throws Exception {
        // The waiting-payment counter opens the list with the waiting-payment tab checked.
        OrderActivity orders = orders(R.id.tv_order_dfk);
        assertTrue(((RadioButton) orders.findViewById(R.id.rb_waitpay)).isChecked());
        // the six tabs ask at once, so their requests reach the server in no fixed order
        assertTrue(sent(server, "api/order/list").stream().anyMatch(line -> line.contains("status=0&refund_status=-1&page=1")));
        AdapterView<?> list = tabList(orders, R.id.vp_content, 1);
        until(server, () -> list.getCount() == 3);
        assertEquals("店铺A|待付款|实付款：¥|99.00|更多|立即支付", item(list, 0));
        assertEquals("店铺B|待收货|实付款：¥|50.00|确认收货", item(list, 1));

        // (?s) lets .* run across lines, and the greedy match replaces the whole list array with
        // one cancelled order priced "9".
        answer(server, "api/order/list", read(server, "api/order/list").replaceAll("(?s)\"list\":\\[.*\\]}}", "\"list\":[{\"order_id\":\"14\",\"status\":\"-2\",\"status_name\":\"已取消\",\"pay_price\":\"9\",\"mch\":{\"name\":\"店铺D\"}}]}}"));
        pullUp(list);
        // The count goes from 3 to 5: the page-2 order at position 3 (shown as 9.00) plus a
        // no-more row at position 4.
        until(server, () -> list.getCount() == 5);
        List<String> pages = sent(server, "api/order/list");
        // The newest list request keeps the same status filter and asks for page 2.
        assertTrue(pages.get(pages.size() - 1).contains("status=0&refund_status=-1&page=2"));
        assertEquals("店铺D|已取消|实付款：¥|9.00", item(list, 3));
        assertEquals("没有更多了", item(list, 4));
    }

    @Test
    public void cancelOrderWithReason() throws Exception {
        OrderActivity orders = orders(R.id.tv_order_all);
        AdapterView<?> list = tabList(orders, R.id.vp_content, 0);
        // Counting list loads first lets the test wait for the two extra loads the cancel sets
        // off.
        int loads = sent(server, "api/order/list").size();
        tapInRow(list, 0, R.id.tv_more);
        assertEquals("取消订单|取消", texts(BaseMenuDialog.menuDialog.getWindow().getDecorView()));
        row((AdapterView<?>) BaseMenuDialog.menuDialog.findViewById(cn.melvalix.library.baseui.R.id.gv_menu), 0).performClick();
        until(server, () -> ShadowDialog.getLatestDialog().findViewById(cn.melvalix.library.baseui.R.id.tv_select) != null);
        // The reasons are fetched with type=1 before the reason dialog shows.
        assertTrue(sent(server, "api/order/refund-reason").get(0).contains("type=1"));
        tapInDialog(cn.melvalix.library.baseui.R.id.tv_select);
        until(server, () -> !sent(server, "api/order/revoke").isEmpty());
        // The revoke request carries order 11 and the first reason from the dialog.
        assertTrue(sent(server, "api/order/revoke").get(0).contains("order_id=11&apply_delete_desc=不想要了"));
        until(server, () -> sent(server, "api/order/list").size() == loads + 2);
    }

    @Test
    public void confirmReceipt() throws Exception {
        // Order 13 becomes status 2 with an xxz_order_id, so its confirm goes to api/star/confirm,
        // while order 12 in row 1 goes to api/order/confirm.
        answer(server, "api/order/list", read(server, "api/order/list").replace("\"order_id\":\"13\",\"status\":\"3\"", "\"order_id\":\"13\",\"xxz_order_id\":\"7\",\"status\":\"2\""));
        OrderActivity orders = orders(R.id.tv_order_dsh);
        AdapterView<?> list = tabList(orders, R.id.vp_content, 3);
        until(server, () -> list.getCount() == 3);
        int loads = sent(server, "api/order/list").size();
        tapInRow(list, 1, R.id.tv_confirm);
        assertTrue(BaseDialog.mDialogConfirm.isShowing());
        assertTrue(dialog().contains("确定要收货吗？"));
        tapInDialog(cn.melvalix.library.baseui.R.id.btn_dialog_confirm);
        until(server, () -> toasted("已收货成功") && sent(server, "api/order/list").size() > loads);
        assertTrue(sent(server, "api/order/confirm").get(0).contains("order_id=12"));

        // Clears the first success toast so the second wait cannot pass on it.
        ShadowToast.reset();
        tapInRow(list, 2, R.id.tv_confirm);
        tapInDialog(cn.melvalix.library.baseui.R.id.btn_dialog_confirm);
        until(server, () -> toasted("已收货成功"));
        assertTrue(sent(server, "api/star/confirm").get(0).contains("order_id=13"));
        // The star order's confirm added no second api/order/confirm request.
        assertEquals(1, sent(server, "api/order/confirm").size());
    }

    @Test
    public void detailPaysByBalance() throws Exception {
        OrderActivity orders = orders(R.id.tv_order_all);
        // Tapping pay on a list row opens the order detail rather than paying straight away.
        tapInRow(tabList(orders, R.id.vp_content, 0), 0, R.id.tv_pay);
        OrderDetailActivity detail = Screens.next(orders);
        until(server, () -> screen(detail).contains("张三"));
        String shown = screen(detail);
        assertTrue(shown, shown.contains("等待支付") && shown.contains("余额支付|支付宝") && shown.contains("净水器"));

        row((AdapterView<?>) detail.findViewById(R.id.gv_paytype), 0).performClick();
        detail.findViewById(R.id.tv_pay).performClick();
        assertTrue(dialog().contains("您的账户余额为："));
        tapInDialog(cn.melvalix.library.baseui.R.id.btn_dialog_confirm);
        until(server, () -> toasted("支付成功"));
        // Paying from the detail sends order 11 with BALANCE_PAY, and after success the detail
        // loads a second time.
        assertTrue(sent(server, "api/order/pay-data").get(0).contains("order_id=11&pay_type=BALANCE_PAY&source=ys"));
        until(server, () -> sent(server, "api/order/detail").size() == 2);
    }

    @Test
    public void detailCancelsWithReason() throws Exception {
        OrderDetailActivity detail = detail("\"status\":\"0\",\"is_pay\":\"0\"");
        detail.findViewById(R.id.tv_more).performClick();
        row((AdapterView<?>) BaseMenuDialog.menuDialog.findViewById(cn.melvalix.library.baseui.R.id.gv_menu), 0).performClick();
        until(server, () -> ShadowDialog.getLatestDialog().findViewById(cn.melvalix.library.baseui.R.id.tv_select) != null);
        tapInDialog(cn.melvalix.library.baseui.R.id.tv_select);
        until(server, () -> !sent(server, "api/order/revoke").isEmpty());
        assertTrue(sent(server, "api/order/revoke").get(0).contains("order_id=11&apply_delete_desc=不想要了"));
    }

    @Test
    public void detailShowsInstalmentsAndLogistics() throws Exception {
        // Status 2 with is_pay 1 shows the sign-off and the fulfilment state.
        OrderDetailActivity detail = detail("\"status\":\"2\",\"is_pay\":\"1\"");
        until(server, () -> screen(detail).contains("已签收"));
        assertTrue(screen(detail).contains("履约中"));

        detail.findViewById(R.id.tv_orderson_all).performClick();
        OrderSonActivity son = Screens.next(detail);
        // The sub-order list is requested for order 11 and shows two entries.
        until(server, () -> list(son.getWindow().getDecorView()).getCount() == 2);
        assertTrue(sent(server, "api/order/order-son-list").get(0).contains("order_id=11"));
        assertTrue(screen(son).contains("待履约"));

        detail.findViewById(R.id.rl_last_logistics).performClick();
        OrderLogisticsActivity logistics = Screens.next(detail);
        until(server, () -> screen(logistics).contains("顺丰：SF123"));
        assertTrue(screen(logistics).contains("快递电话：95338"));
        // Older logistics entries stay hidden until the more link is tapped.
        assertFalse(screen(logistics).contains("已揽件"));
        logistics.findViewById(R.id.tv_logistics_more).performClick();
        until(server, () -> screen(logistics).contains("已揽件"));
    }

    @Test
    public void logisticsHeadFollowsOrderStatus() throws Exception {
        // With the express status changed to out-for-delivery, the logistics head shows the
        // order's status_name, and the express status no longer appears on the logistics screen.
        answer(server, "api/order/express-detail", read(server, "api/order/express-detail").replace("\"已签收\"", "\"派送中\""));
        OrderDetailActivity detail = detail("\"status\":\"2\",\"status_name\":\"待收货\",\"is_pay\":\"1\"");
        until(server, () -> screen(detail).contains("派送中"));
        detail.findViewById(R.id.rl_last_logistics).performClick();
        OrderLogisticsActivity logistics = Screens.next(detail);
        until(server, () -> screen(logistics).contains("顺丰：SF123"));
        assertTrue(screen(logistics), screen(logistics).contains("待收货"));
        assertFalse(screen(logistics).contains("已签收"));
    }

    @Test
    public void finalBalanceRules() throws Exception {
        // A paid order still owing a final payment of 50 that has not been paid.
        OrderDetailActivity detail = detail("\"status\":\"1\",\"is_pay\":\"1\",\"apply_delete\":\"0\",\"total_wei_money\":\"50\",\"is_pay_wei\":\"0\"");
        // Tapping the final-payment button with no pay type only shows a toast.
        detail.findViewById(R.id.tv_weikuan).performClick();
        assertTrue(toasted("请选择支付方式"));

        // A code-1 answer makes its msg the toast. No pay-data request follows, no success toast
        // appears, and the detail is not reloaded, so there is still one detail request.
        answer(server, "api/order/pay-data-wei", "{\"code\":1,\"msg\":\"余额不足\"}");
        row((AdapterView<?>) detail.findViewById(R.id.gv_paytype), 0).performClick();
        detail.findViewById(R.id.tv_weikuan).performClick();
        tapInDialog(cn.melvalix.library.baseui.R.id.btn_dialog_confirm);
        until(server, () -> toasted("余额不足"));
        assertTrue(sent(server, "api/order/pay-data-wei").get(0).contains("order_id=11&pay_type=BALANCE_PAY"));
        assertTrue(sent(server, "api/order/pay-data").isEmpty());
        assertFalse(toasted("支付成功"));
        assertEquals(1, sent(server, "api/order/detail").size());
    }
}
