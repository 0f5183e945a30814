/*
 * Drives the shopping-cart screen under Robolectric against the canned "shop" server and checks
 * rows, totals, quantity limits, checkout and deletion, along with the requests each tap sends.
 * Each test logs in first. It then reaches the cart either through the home shell's shop tab or by
 * building the cart activity directly. The shared cart and rows fields become usable only after
 * loaded has run, since every row index and total below assumes the two canned cart items.
 */
package qn.qianniangy.net.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.melvalix.library.baseui.basic.BaseDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.fragment.ShopFragmentNew;
import qn.qianniangy.net.shop.ui.GoodsCarActivity;
import qn.qianniangy.net.shop.ui.OrderConfirmActivity;
import server.ServerRule;
import server.Screens;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    @Rule
    public ServerRule server = new ServerRule("shop");
    /**
     * Set by loaded and read by every helper below, so tests must call open or loaded before
     * tapping.
     */
    private GoodsCarActivity cart;
    private ListView rows;

    @Before
    public void login() {
        Screens.login();
    }

    /**
     * Keeps the activity and its goods list, then waits until the adapter exists and holds exactly
     * two rows, so later row indexes and totals read the server's cart rather than an empty list.
     */
    private void loaded(GoodsCarActivity cart) {
        this.cart = cart;
        rows = cart.findViewById(R.id.lv_goods);
        ServerRule.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    }

    /** The cart as the shop tab's cart button opens it (see the first test). */
    private void open() {
        loaded(Robolectric.buildActivity(GoodsCarActivity.class).setup().get());
    }

    private void tap(int row, int id) {
        Shop.row(rows, row).findViewById(id).performClick();
    }

    private String text(int row, int id) {
        return ((TextView) Shop.row(rows, row).findViewById(id)).getText().toString();
    }

    private String sum() {
        // Joins the checkout button label with the total, for example "去结算(2) 25.00", so one
        // assertion checks both the checked count and the money.
        return ((TextView) cart.findViewById(R.id.btn_sum)).getText() + " " + ((TextView) cart.findViewById(R.id.tv_sum_count)).getText();
    }

    @Test
    public void cartFromShopTabChecksRaisesAndChecksOut() {
        IndexActivity shell = Robolectric.buildActivity(IndexActivity.class).setup().get();
        shell.findViewById(R.id.rb_nav_shop).performClick();
        // The cart button lives in the shop tab fragment's view, so the fragment is found by type
        // among those the shell holds.
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopFragmentNew) f.getView().findViewById(R.id.tv_buycar).performClick();
        }
        loaded(Screens.next(shell));
        assertEquals("面霜 ¥12.50 2", text(0, R.id.tv_goods_name) + " " + text(0, R.id.tv_price) + " " + text(0, R.id.tv_num));
        // Minus starts disabled because the row's quantity 2 is already the item's minimum, the
        // same minimum the dialog test sees in its toast.
        assertFalse(Shop.row(rows, 0).findViewById(R.id.iv_jian).isEnabled());

        // Checking only the first row totals 2 × 12.50 = 25.00, and one plus tap makes it 3 ×
        // 12.50 = 37.50.
        tap(0, R.id.iv_state);
        assertEquals("去结算(2) 25.00", sum());
        tap(0, R.id.iv_jia);
        assertEquals("去结算(3) 37.50", sum());
        // The raised quantity is sent as a cart edit carrying cart id 11 and the new number 3.
        Shop.await(server, "POST api/cart/new-cart-edit | access-token=tok7 | list=[{\"cart_id\":\"11\",\"num\":3}] |");

        cart.findViewById(R.id.btn_sum).performClick();
        // Checkout posts a preview that lists only the checked cart id, under the merchant id "0".
        Shop.await(server, "POST api/order/new-submit-preview | access-token=tok7 | mch_list=[{\"mch_id\":\"0\",\"goods_list\":[{\"cart_id\":\"11\"}]}]&use_server=0 |");
        OrderConfirmActivity confirm = Shop.next(cart);
        assertEquals("确认订单", ((TextView) confirm.findViewById(R.id.tv_title)).getText());
    }

    @Test
    public void quantityDialogKeepsBetweenMinimumAnd999() {
        open();
        // Two passes through the quantity dialog: 998 is pushed against the upper bound, then 1
        // against the lower.
        for (String typed : new String[]{"998", "1"}) {
            tap(0, R.id.tv_num);
            Dialog dialog = BaseDialog.mDialogConfirm;
            EditText num = dialog.findViewById(R.id.edit_num);
            View minus = dialog.findViewById(R.id.iv_jian), plus = dialog.findViewById(R.id.iv_jia);
            num.setText(typed);
            if (typed.equals("998")) {
                // The first tap goes from 998 to 999. The second leaves 999 in place and the plus
                // button disabled.
                plus.performClick();
                plus.performClick();
                assertEquals("999", num.getText().toString());
                assertFalse(plus.isEnabled());
            } else {
                // Typing 1 is refused with a toast naming the minimum 2, and minus then leaves the
                // field at 2 and disabled.
                assertEquals("最小可设置数量为2", Screens.toast());
                minus.performClick();
                assertEquals("2", num.getText().toString());
                assertFalse(minus.isEnabled());
                // 1 is typed again just before OK, yet the last edit request and the row both show
                // 2, so confirming keeps the value at the minimum as well.
                num.setText("1");
            }
            dialog.findViewById(R.id.tv_ok).performClick();
            ServerRule.await(() -> !dialog.isShowing());
        }
        // One edit request per confirmed dialog: first 999, then 2.
        assertEquals(2, Shop.count(server, "new-cart-edit"));
        assertTrue(Shop.log(server), Shop.sent(server, "list=[{\"cart_id\":\"11\",\"num\":999}]"));
        assertTrue(Shop.last(server, "POST api/cart/new-cart-edit | access-token=tok7 | list=[{\"cart_id\":\"11\",\"num\":2}]"));
        assertEquals("2", text(0, R.id.tv_num));
    }

    @Test
    public void nothingCheckedIsRefusedAndEditModeDeletesTheChecked() {
        open();
        // With nothing checked, checkout only toasts, and no preview request is sent.
        cart.findViewById(R.id.btn_sum).performClick();
        assertEquals("请选择您要结算的商品", Screens.toast());
        cart.findViewById(R.id.tv_select_all).performClick();
        // Select all checks both rows, 5 units for 322.00. The second tap unchecks them all and
        // disables the button.
        assertEquals("去结算(5) 322.00", sum());
        cart.findViewById(R.id.tv_select_all).performClick();
        assertFalse(cart.findViewById(R.id.btn_sum).isEnabled());
        assertFalse(Shop.sent(server, "new-submit-preview"));

        TextView edit = cart.findViewById(R.id.btn_right);
        // Edit mode relabels the right button and turns the sum button into a delete button that
        // counts the checked units.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        // The second row alone holds 3 units. Confirming deletes only its cart id 12, leaving the
        // first row.
        tap(1, R.id.iv_state);
        assertEquals("删除(3)", ((TextView) cart.findViewById(R.id.btn_sum)).getText());
        cart.findViewById(R.id.btn_sum).performClick();
        Dialog sure = BaseDialog.mDialogConfirm;
        assertEquals("确定要删除这3件商品吗？", ((TextView) sure.findViewById(R.id.tv_dialog_msg)).getText());
        sure.findViewById(R.id.btn_dialog_confirm).performClick();
        ServerRule.await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("面霜", text(0, R.id.tv_goods_name));
        assertTrue(Shop.sent(server, "GET api/cart/delete | access-token=tok7 | cart_id_list=[\"12\"] |"));
    }
}
