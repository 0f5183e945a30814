/*
 * Covers the goods detail screen and the spec sheet it opens, under Robolectric against the canned
 * "shop" server. The tests follow the shop tab through detail, spec choice and quantity into the
 * cart and the badge, and also test buy-now, refusals from the goods check, guest redirect to
 * login, sold-out goods and video player release. The helper detail builds the screen for goods id
 * 1 and waits for its data. The helper sheet opens the spec activity from one of the detail's
 * buttons and waits for the default spec's stock.
 */
package qn.qianniangy.net.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.index.ui.fragment.ShopFragmentNew;
import qn.qianniangy.net.shop.adapter.FilePreviewAdapter;
import qn.qianniangy.net.shop.ui.GoodsActionActivity;
import qn.qianniangy.net.shop.ui.GoodsDeatilActivity;
import qn.qianniangy.net.shop.ui.OrderConfirmActivity;
import server.ServerRule;
import server.Screens;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    @Rule
    public ServerRule server = new ServerRule("shop");

    /**
     * Reads a TextView's text by id, for assertions against any activity.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The detail as the shop tab's list opens it (the first test takes that path). */
    private GoodsDeatilActivity detail() {
        // Builds the detail directly with extra "id" = "1" and waits until a name is shown, so its
        // fields hold server data.
        GoodsDeatilActivity detail = Robolectric.buildActivity(GoodsDeatilActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        ServerRule.await(() -> text(detail, R.id.tv_goods_name).length() > 0);
        return detail;
    }

    /** The spec sheet opened from the detail, its default spec shown. */
    private GoodsActionActivity sheet(GoodsDeatilActivity detail, int button) {
        detail.findViewById(button).performClick();
        // The sheet is the activity the detail started last, and "库存5" is the stock of the default
        // spec once it is shown.
        GoodsActionActivity action = Screens.next(detail);
        ServerRule.await(() -> text(action, R.id.tv_action_goods_kc).equals("库存5"));
        return action;
    }

    @Test
    public void addToCartFromShopTabWithSpecAndQuantityAndBadgeFollows() throws Exception {
        Screens.login();
        ShopFragmentNew.isFirst = true; // a new process: the flag is static and another test's shell cleared it
        ActivityController<IndexActivity> shell = Robolectric.buildActivity(IndexActivity.class).setup();
        shell.get().findViewById(R.id.rb_nav_shop).performClick();
        View tab = null;
        for (Fragment f : shell.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopFragmentNew) tab = f.getView();
        }
        RecyclerView list = tab.findViewById(R.id.rlv_shop_goods);
        // The shop tab's goods list has to show its single canned item before it can be tapped.
        ServerRule.await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        GoodsDeatilActivity detail = Screens.next(shell.get());
        ServerRule.await(() -> text(detail, R.id.tv_goods_name).equals("面霜"));
        // The picture index reads 1/2, the first of two pictures in the pager.
        assertEquals("1/2", text(detail, R.id.tv_pic_index));
        assertEquals("¥12.50", text(detail, R.id.tv_price));
        assertEquals("¥20.00", text(detail, R.id.tv_original_price));
        assertEquals("销量30  库存50", text(detail, R.id.tv_sales));
        assertEquals(2, ((GridView) detail.findViewById(R.id.gv_service)).getAdapter().getCount());
        GridView params = detail.findViewById(R.id.gv_parameter);
        assertEquals("50ml", ((TextView) params.getAdapter().getView(0, null, params).findViewById(R.id.tv_parameter_value)).getText());
        assertEquals(1, ((GridView) detail.findViewById(R.id.gv_attr)).getAdapter().getCount());
        // The rich description goes into the WebView through loadDataWithBaseURL, so its HTML is
        // checked in the shadow's last data.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_detail)).getLastLoadDataWithBaseURL().data.contains("<p>滋润</p>"));

        GoodsActionActivity action = sheet(detail, R.id.tv_add_cart);
        RecyclerView specs = ((RecyclerView) action.findViewById(R.id.rlv_action_goods_size)).getChildAt(0)
                .findViewById(R.id.rlv_action_goods_size_content);
        BaseQuickAdapter<?, ?> options = (BaseQuickAdapter<?, ?>) specs.getAdapter();
        // The option's click listener is called directly with position 1. This picks the second
        // spec, whose stock is 3 and whose price 22.00 is shown split into "22" and ".00".
        options.getOnItemClickListener().onItemClick(options, specs.getChildAt(1), 1);
        assertEquals("库存3", text(action, R.id.tv_action_goods_kc));
        assertEquals("22", text(action, R.id.tv_action_goods_price_integer));
        assertEquals(".00", text(action, R.id.tv_action_goods_price_decimals));
        EditText num = action.findViewById(R.id.et_action_goods_num);
        // One minus tap shows 2 and disables minus, so 2 is the lowest quantity. Plus then gives
        // 3.
        action.findViewById(R.id.iv_action_goods_sub).performClick();
        assertEquals("2", num.getText().toString());
        assertFalse(action.findViewById(R.id.iv_action_goods_sub).isEnabled());
        action.findViewById(R.id.iv_action_goods_add).performClick();
        assertEquals("3", num.getText().toString());
        assertEquals("确定", text(action, R.id.tv_action_goods_add));
        // Confirming checks the goods first, then adds it with the chosen spec (attr id 72) and
        // num 3, closes the sheet and toasts.
        action.findViewById(R.id.tv_action_goods_add).performClick();
        ServerRule.await(action::isFinishing);
        assertEquals("已加入购物车", Screens.toast());
        assertTrue(server.requests(), Shop.sent(server, "GET api/order/check-goods | access-token=tok7 | goods_id=1 |"));
        assertTrue(server.requests(), Shop.sent(server, "POST api/cart/add-cart | access-token=tok7 | goods_id=1&attr=[{\"attr_group_id\":\"7\",\"attr_id\":72,\"attr_name\":\"100ml\"}]&num=3 |"));

        // The cart list is re-answered with quantities 5 and 3. Pausing and resuming the shell
        // makes the tab reload it, and the badge shows the sum 5 + 3 = 8.
        Shop.answer(server, "api/cart/list", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"list\":[{\"num\":5},{\"num\":3}]}}");
        shell.pause().resume();
        TextView badge = tab.findViewById(R.id.tv_buycar_count);
        ServerRule.await(() -> badge.getText().toString().equals("8"));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void closingTheDetailReleasesItsVideoPlayer() throws Exception {
        GoodsDeatilActivity detail = detail();
        // The player is a private field of the picture pager's adapter, read by reflection.
        // Destroying the activity must leave it in the END state, which a released player reaches.
        Field player = FilePreviewAdapter.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        MediaPlayer media = (MediaPlayer) player.get(((ViewPager) detail.findViewById(R.id.vp_pic)).getAdapter());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(detail);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
    }

    @Test
    public void buyNowOpensOrderConfirm() throws Exception {
        Screens.login();
        GoodsActionActivity action = sheet(detail(), R.id.tv_buy);
        // On the buy path only the buy button stays visible on the sheet.
        assertEquals(View.GONE, action.findViewById(R.id.tv_action_goods_add).getVisibility());
        action.findViewById(R.id.tv_action_goods_buy).performClick();
        OrderConfirmActivity confirm = Shop.next(action);
        assertEquals("共2件", text(confirm, R.id.tv_count));
        // Buy-now previews the default spec (attr id 71) at quantity 2, with mch_id sent as the
        // number 0.
        assertTrue(server.requests(), Shop.sent(server, "POST api/order/new-submit-preview | access-token=tok7 | mch_list=[{\"mch_id\":0,\"goods_list\":[{\"goods_id\":1,\"attr\":[{\"attr_group_id\":\"7\",\"attr_id\":71,\"attr_name\":\"50ml\"}],\"num\":2}]}]&use_server=0 |"));
    }

    @Test
    public void checkRefusedAfterABuyGoesNoFurther() throws Exception {
        Screens.login();
        GoodsActionActivity action = sheet(detail(), R.id.tv_buy);
        action.findViewById(R.id.tv_action_goods_buy).performClick();
        Shop.next(action);
        // After a first buy has reached order confirm, the goods check is re-answered with status
        // "1" and a message.
        Shop.answer(server, "api/order/check-goods", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"status\":\"1\",\"msg\":\"商品已下架\"}}");
        action.findViewById(R.id.tv_action_goods_buy).performClick();
        ServerRule.await(() -> "商品已下架".equals(Screens.toast()));
        Shop.loaded();
        // Only the first buy's preview was sent, so a refused check stops the second buy before
        // any preview.
        assertEquals(server.requests(), 1, Shop.count(server, "mch_list=[{\"mch_id\":0,"));
    }

    @Test
    public void guestGoesToLoginAndRefusedGoodsOrQuantityGoNoFurther() throws Exception {
        // Without login, add-to-cart starts the SMS login screen instead of the sheet.
        GoodsDeatilActivity guest = detail();
        guest.findViewById(R.id.tv_add_cart).performClick();
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Screens.login();
        Shop.answer(server, "api/order/check-goods", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"status\":\"1\",\"msg\":\"商品已下架\"}}");
        // Opened from the spec row, the sheet offers both buy and add, and add obeys a refused
        // goods check.
        GoodsActionActivity action = sheet(detail(), R.id.tv_attr);
        assertEquals("立即购买", text(action, R.id.tv_action_goods_buy));
        action.findViewById(R.id.tv_action_goods_add).performClick();
        ServerRule.await(() -> "商品已下架".equals(Screens.toast()));

        // The goods check now passes with status "0", so any refusal below comes from the quantity
        // alone.
        Shop.answer(server, "api/order/check-goods", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"status\":\"0\"}}");
        ((EditText) action.findViewById(R.id.et_action_goods_num)).setText("1");
        assertEquals("最小可设置数量为2", Screens.toast());
        // Clearing toasts lets the wait below see only the toast that the add tap raises.
        ShadowToast.reset();
        action.findViewById(R.id.tv_action_goods_add).performClick();
        ServerRule.await(() -> Screens.toast() != null);
        assertEquals("最小可设置数量为2", Screens.toast());
        assertFalse(action.isFinishing());
        // A quantity below the minimum keeps the sheet open and sends no add-cart request.
        assertFalse(server.requests(), Shop.sent(server, "add-cart"));
    }

    @Test
    public void soldOutGoodsOffersOnlyTheArrivalReminder() throws Exception {
        Screens.login();
        // Stock 0 hides buy and add-to-cart, and the reminder button posts a goods-remind request
        // and toasts.
        Shop.answer(server, "api/default/goods", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":1,\"name\":\"面霜\",\"stock_num\":0}}");
        GoodsDeatilActivity detail = detail();
        assertEquals(View.GONE, detail.findViewById(R.id.tv_buy).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_add_cart).getVisibility());
        detail.findViewById(R.id.tv_remind).performClick();
        ServerRule.await(() -> "到货后将提醒您".equals(Screens.toast()));
        assertTrue(server.requests(), Shop.sent(server, "POST api/default/goods-remind | access-token=tok7 | goods_id=1 |"));
    }
}
