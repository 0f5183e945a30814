/*
 * Drives the after-sales screens end to end under Robolectric against a server rule built with
 * "order", checking what each screen shows and which fields reach which API. refundForm walks from
 * the mine tab through the full order list and a finished order's more-menu to the refund form.
 * detail instead builds the refund detail screen directly, after splicing a caller-chosen status
 * into the canned refund-detail reply. Tests tap views, wait with until for the server-driven
 * result to appear, and then read the request log through sent. Entries for one API come back in
 * request order: refund-preview entry 0 carries detail 131 and entry 1 carries detail 132.
 */
package qn.qianniangy.net.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static qn.qianniangy.net.shop.Orders.*;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.melvalix.library.baseui.basic.BaseMenuDialog;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.shop.ui.OrderActivity;
import qn.qianniangy.net.shop.ui.OrderAfterActivity;
import qn.qianniangy.net.shop.ui.OrderTkActivity;
import qn.qianniangy.net.shop.ui.OrderTkDetailActivity;
import qn.qianniangy.net.shop.ui.OrderTkHistoryActivity;
import qn.qianniangy.net.shop.ui.OrderTkLogisticsActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class RefundTest {
    @Rule
    public ServerRule server = new ServerRule("order");

    /**
     * Library IDs used with tapInDialog: SELECT picks the option these tests expect (the reason
     * "不想要了", the company "顺丰"), and CONFIRM accepts the cancel prompt.
     */
    private static final int SELECT = cn.melvalix.library.baseui.R.id.tv_select;
    private static final int CONFIRM = cn.melvalix.library.baseui.R.id.btn_dialog_confirm;

    /** The refund form as "更多" > "申请售后" of a finished order opens it. */
    private OrderTkActivity refundForm() {
        // Start from the IndexActivity that mine() returns and open the full order list through
        // its all-orders view.
        IndexActivity home = mine();
        home.findViewById(R.id.tv_order_all).performClick();
        OrderActivity orders = Screens.next(home);
        // Tab 0 of the pager holds the list driven here. Waiting for three rows makes sure the
        // order data has arrived before row 2 is tapped.
        AdapterView<?> list = tabList(orders, R.id.vp_content, 0);
        until(server, () -> list.getCount() == 3);
        tapInRow(list, 2, R.id.tv_more);
        // The more-menu is read through the static BaseMenuDialog.menuDialog field. Its first grid
        // entry starts OrderTkActivity.
        row((AdapterView<?>) BaseMenuDialog.menuDialog.findViewById(cn.melvalix.library.baseui.R.id.gv_menu), 0).performClick();
        OrderTkActivity form = Screens.next(orders);
        // The form counts as ready once the preview amount ¥99.00 is on screen.
        until(server, () -> screen(form).contains("¥99.00"));
        return form;
    }

    /** The refund detail as a row of the after-sales list opens it (that path is covered by followRefundAndCancelIt). */
    private OrderTkDetailActivity detail(String state) throws Exception {
        Screens.login();
        // Replaces the default status triple in the canned reply with the caller's text, which is
        // spliced in as raw JSON members. If the default text is absent, replace changes nothing
        // and the screen keeps the default state.
        answer(server, "api/order/refund-detail", read(server, "api/order/refund-detail").replace("\"refund_status\":\"0\",\"refund_price\":\"99\",\"is_agree\":\"0\"", state));
        // Built with orderRefundId 7, the same refund id the list row in followRefundAndCancelIt
        // leads to.
        OrderTkDetailActivity a = Robolectric.buildActivity(OrderTkDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderTkDetailActivity.class).putExtra("orderRefundId", "7")).setup().get();
        until(server, () -> screen(a).contains("退款原因：质量问题"));
        return a;
    }

    @Test
    public void applyForRefundWithPicture() throws Exception {
        OrderTkActivity form = refundForm();
        // The first preview is for the first goods line, detail 131, although the goods strip
        // lists both lines.
        assertTrue(sent(server, "api/order/refund-preview").get(0).contains("order_detail_id=131"));
        assertTrue(screen(form).contains("净水器|¥99.00|x1|滤芯|¥50.00|x2"));
        assertTrue(sent(server, "api/order/refund-reason").get(0).contains("type=2"));
        // A new preview reply with max_refund_price 100 is installed before the second goods line
        // is tapped. The amount hint then changes to "不可修改，最多¥100.00", which shows the form
        // re-reads the preview when the selection changes.
        answer(server, "api/order/refund-preview", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"max_refund_price\":\"100\"}}");
        row((AdapterView<?>) form.findViewById(R.id.gv_goods), 1).performClick();
        until(server, () -> screen(form).contains("不可修改，最多¥100.00"));
        assertTrue(sent(server, "api/order/refund-preview").get(1).contains("order_detail_id=132"));
        form.findViewById(R.id.tv_return).performClick();
        tapInDialog(SELECT);
        assertEquals("不想要了", ((TextView) form.findViewById(R.id.tv_return)).getText().toString());
        ((TextView) form.findViewById(R.id.edit_desc)).setText("滤芯漏水");
        // The proof photo is required at submit; without it the form stops at the picture toast.
        pickPicture(form);
        // Submit uploads the picture (files=photo) and posts the refund with pic_list set to the
        // uploaded path. In that post, desc carries the chosen reason and remark carries the typed
        // text.
        form.findViewById(R.id.btn_submit).performClick();

        until(server, () -> toasted("已提交"));
        assertTrue(sent(server, "upload/upload-file").get(0).contains("files=photo"));
        // The first argument is the failure message, so a failed check prints the whole logged
        // request.
        assertTrue(sent(server, "api/order/refund").get(0), sent(server, "api/order/refund").get(0)
                .contains("order_detail_id=132&desc=不想要了&type=1&remark=滤芯漏水&pic_list=upload/p1.png"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void refundNeedsReasonDescriptionAndPicture() throws Exception {
        OrderTkActivity form = refundForm();
        // Fields are checked in this order: reason, then description, then picture. The first two
        // refusals toast the empty field's own hint, and no upload or refund request is sent.
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted(((TextView) form.findViewById(R.id.tv_return)).getHint().toString()));
        form.findViewById(R.id.tv_return).performClick();
        tapInDialog(SELECT);
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted(((TextView) form.findViewById(R.id.edit_desc)).getHint().toString()));
        ((TextView) form.findViewById(R.id.edit_desc)).setText("滤芯漏水");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted("请拍摄售后图片凭证"));
        assertTrue(sent(server, "upload/upload-file").isEmpty());
        assertTrue(sent(server, "api/order/refund").isEmpty());
    }

    @Test
    public void followRefundAndCancelIt() throws Exception {
        IndexActivity home = mine();
        // The after-sales entry on the home screen opens OrderAfterActivity, whose tab 0 asks for
        // refund_status=-1 and page 1.
        home.findViewById(R.id.tv_order_sh).performClick();
        OrderAfterActivity after = Screens.next(home);
        AdapterView<?> list = tabList(after, R.id.vp_content, 0);
        until(server, () -> list.getCount() == 2);
        assertTrue(sent(server, "api/order/refund-list").get(0).contains("refund_status=-1&page=1"));
        // The row is compared as one string of its texts joined by "|".
        assertEquals("店铺C|退款中|实付款：|¥99.00|  退款金额：|¥99.00|查看详情", item(list, 0));

        row(list, 0).performClick();
        OrderTkDetailActivity detail = Screens.next(after);
        until(server, () -> screen(detail).contains("退款原因：质量问题"));
        assertTrue(sent(server, "api/order/refund-detail").get(0).contains("order_refund_id=7"));
        assertTrue(screen(detail).contains("您已成功发起退款申请，请耐心等待商家处理。"));

        // Counts list loads so far. After a cancel, two more refund-list requests are expected,
        // the same number one creation of the list screen sends in reloadRefundListsAfterRotation.
        int loads = sent(server, "api/order/refund-list").size();
        detail.findViewById(R.id.tv_refund_cancel).performClick();
        assertTrue(dialog().contains("确定要撤销退款申请吗？"));
        tapInDialog(CONFIRM);
        until(server, () -> toasted("已撤销退款申请"));
        assertTrue(sent(server, "api/order/cancel-apply").get(0).contains("id=7"));
        assertTrue(detail.isFinishing());
        until(server, () -> sent(server, "api/order/refund-list").size() == loads + 2);
    }

    @Test
    public void reloadRefundListsAfterRotation() throws Exception {
        // Login comes first because OrderAfterActivity is built directly. One creation sends two
        // list requests, recreate brings the total to four, and the UPDATE_REFUND_LIST broadcast
        // brings it to six, so the recreated activity still receives that broadcast.
        Screens.login();
        ActivityController<OrderAfterActivity> after = Robolectric.buildActivity(OrderAfterActivity.class).setup();
        until(server, () -> sent(server, "api/order/refund-list").size() == 2);
        after.recreate();
        until(server, () -> sent(server, "api/order/refund-list").size() == 4);
        after.get().sendBroadcast(new Intent(OrderAfterActivity.UPDATE_REFUND_LIST));
        until(server, () -> sent(server, "api/order/refund-list").size() == 6);
    }

    @Test
    public void sendReturnParcel() throws Exception {
        // is_agree 1 with is_user_send 0 is the state that shows the return address and the
        // logistics link.
        OrderTkDetailActivity detail = detail("\"refund_status\":\"0\",\"refund_price\":\"99\",\"is_agree\":\"1\",\"is_user_send\":\"0\"");
        assertTrue(screen(detail).contains("商家已同意退货申请，请尽早发货。"));
        assertTrue(screen(detail).contains("退货路1号"));
        detail.findViewById(R.id.tv_edit_logistics).performClick();
        OrderTkLogisticsActivity parcel = Screens.next(detail);

        // The express number is checked before the company. Each refusal toasts the field's hint,
        // and neither sends refund-send.
        parcel.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted(((TextView) parcel.findViewById(R.id.edit_express_no)).getHint().toString()));
        ((TextView) parcel.findViewById(R.id.edit_express_no)).setText("SF9");
        parcel.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted(((TextView) parcel.findViewById(R.id.tv_express)).getHint().toString()));
        parcel.findViewById(R.id.tv_express).performClick();
        tapInDialog(SELECT);
        assertTrue(sent(server, "api/order/refund-send").isEmpty());

        // The detail reply is rewritten before submit, so the detail screen's reload shows the
        // express "顺丰：SF9" and the tracking status "运输中".
        answer(server, "api/order/refund-detail", read(server, "api/order/refund-detail").replace("\"is_user_send\":\"0\"",
                "\"is_user_send\":\"1\",\"user_send_express\":\"顺丰\",\"user_send_express_no\":\"SF9\""));
        parcel.findViewById(R.id.btn_submit).performClick();
        until(server, () -> toasted("已提交物流信息"));
        assertTrue(sent(server, "api/order/refund-send").get(0).contains("order_refund_id=7&express=顺丰&express_no=SF9"));
        until(server, () -> screen(detail).contains("顺丰：SF9"));
        until(server, () -> screen(detail).contains("运输中"));
        assertTrue(sent(server, "api/order/refund-express").get(0).contains("7"));
    }

    @Test
    public void readRefundHistory() throws Exception {
        // refund_status 1 with a remark yields the refund-succeeded text and a "备注：" line.
        OrderTkDetailActivity detail = detail("\"refund_status\":\"1\",\"refund_price\":\"99\",\"is_agree\":\"1\",\"remark\":\"已退回余额\"");
        assertTrue(screen(detail).contains("退款成功，欢迎下次选购。"));
        assertTrue(screen(detail).contains("备注：已退回余额"));
        detail.findViewById(R.id.tv_refund_history).performClick();
        OrderTkHistoryActivity history = Screens.next(detail);
        // The history screen is searched from its decor view for its list, which holds two log
        // rows; the first names the merchant and the agreement.
        AdapterView<?> list = list(history.getWindow().getDecorView());
        until(server, () -> list.getCount() == 2);
        assertTrue(sent(server, "api/order/refund-log").get(0).contains("7"));
        assertTrue(item(list, 0).contains("商家") && item(list, 0).contains("同意退款"));
    }
}
