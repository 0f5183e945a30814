/*
 * Robolectric tests that drive the order confirm screen against a test server whose answers are
 * JSON files under server.data, with every request written to a log the tests search. open() saves
 * a logged-in user with a chosen balance, then builds OrderConfirmActivity from the same preview
 * JSON the server serves, and waits for the page's first load. Each test calls open() before
 * anything else, because the controller and confirm fields are only set there. The tests then tap
 * the address, coupon, pay type and confirm views, and check three things: the request lines sent,
 * the dialogs and toasts shown, and the next activity started.
 */
package qn.qianniangy.net.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.PayWebActivity;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.db.DBRegionHelper;
import cn.melvalix.library.db.Region;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.entity.VoUser;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.RespOrderPre;
import qn.qianniangy.net.shop.ui.OrderActivity;
import qn.qianniangy.net.shop.ui.OrderConfirmActivity;
import qn.qianniangy.net.shop.ui.OrderPayOverActivity;
import qn.qianniangy.net.user.ui.AddressEditActivity;
import server.ServerRule;
import server.Screens;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {
    /**
     * Prefix of the logged preview request line, in the form method and path, header, then body.
     * Tests append "&address_id=N |" and sometimes a coupon parameter, and the closing " |" makes
     * the match require that the body ends there.
     */
    private static final String PREVIEW = "POST api/order/new-submit-preview | access-token=tok7 | mch_list=[{\"mch_id\":\"0\",\"goods_list\":"
            + "[{\"goods_id\":\"1\",\"attr\":[{\"attr_group_id\":\"7\",\"attr_id\":\"71\",\"attr_name\":\"50ml\"}],\"num\":2}]}]&use_server=0";
    /**
     * The "shop" data set chooses which JSON files answer the app's requests; Shop.answer
     * overwrites one of them for the rest of a test.
     */
    @Rule
    public ServerRule server = new ServerRule("shop");
    /**
     * Set by open(); pause().resume() on it stands for the user coming back from a payment app or
     * page.
     */
    private ActivityController<OrderConfirmActivity> controller;
    private OrderConfirmActivity confirm;

    /** Logs in with the balance and opens the confirm page with the preview the cart and buy-now get (CartTest, GoodsDetailTest). */
    private void open(String money) throws Exception {
        // The user from login gets its balance overwritten and is saved before the activity is
        // built, so the balance is in place when the page starts.
        VoUser user = Screens.login();
        user.setMoney(money);
        UserPrefs.saveObject(UserPrefs.USER_INFO, user);
        // Read as UTF-8 because the preview holds Chinese text; it is the same file the server
        // answers the preview request with.
        String json = new String(Files.readAllBytes(new File(server.data, "api/order/new-submit-preview.json").toPath()), "UTF-8");
        // Only the getData() part of the parsed response travels in the "orderPre" extra, the way
        // the cart and buy-now paths pass it.
        Intent intent = new Intent().putExtra("orderPre", new Gson().fromJson(json, RespOrderPre.class).getData());
        // setup() takes the activity through create, start and resume before the test touches its
        // views.
        controller = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup();
        confirm = controller.get();
        // The full-reduction hint shows once the page has filled in from the server, so tests
        // start from a loaded page.
        ServerRule.await(() -> text(R.id.tv_cou_text).equals("再买20元享满减"));
    }

    /**
     * Throws if the id is missing or not a TextView.
     */
    private String text(int id) {
        return ((TextView) confirm.findViewById(id)).getText().toString();
    }

    /**
     * Name, mobile and address joined by single spaces, so tests can compare the whole shown
     * address in one string.
     */
    private String address() {
        return text(R.id.tv_name) + " " + text(R.id.tv_mobile) + " " + text(R.id.tv_address);
    }

    /** Picks a pay type (0 balance, 1 Alipay, 2 WeChat) and confirms the order. */
    private void pay(int type) {
        // The pay type is the grid position: position 0 is balance, 1 is Alipay, 2 is WeChat.
        Shop.row((GridView) confirm.findViewById(R.id.gv_paytype), type).performClick();
        confirm.findViewById(R.id.tv_order_operate).performClick();
    }

    /**
     * Reads the static BaseDialog.mDialogConfirm, which is null before any dialog has shown; the
     * Alipay test checks for null first for that reason.
     */
    private static String dialog() {
        return ((TextView) BaseDialog.mDialogConfirm.findViewById(R.id.tv_dialog_msg)).getText().toString();
    }

    /**
     * A package entry with one signature is enough for the package manager to report the app as
     * installed.
     */
    private static void install(String app) {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        info.signatures = new Signature[]{new Signature("0102")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void balancePayLandsOnThePaidPage() throws Exception {
        // A balance of 100 covers the 35.00 total, so the balance confirm dialog leads on to
        // payment.
        open("100");
        assertEquals("李四 13900000000 朝阳区建国路2号", address());
        // The opening preview already carries address_id=2, the address the page chose by itself;
        // Shop.log is the failure message.
        assertTrue(Shop.log(server), Shop.sent(server, PREVIEW + "&address_id=2 |"));
        assertEquals("共2件 35.00 ¥10.00", text(R.id.tv_count) + " " + text(R.id.tv_sum) + " " + text(R.id.tv_freight));
        pay(0);
        // The balance is shown with two decimals, so "100" appears as 100.00.
        assertEquals("您的账户余额为：100.00元，是否确认支付？", dialog());
        BaseDialog.mDialogConfirm.findViewById(R.id.btn_dialog_confirm).performClick();
        // The pay-data request uses order 88 from the submit answer and BALANCE_PAY for pay type
        // 0.
        Shop.await(server, "GET api/order/pay-data | access-token=tok7 | order_id=88&pay_type=BALANCE_PAY&source=ys |");
        assertTrue(Shop.log(server), Shop.sent(server, "POST api/order/new-submit | access-token=tok7 | address_id=2&mch_list=[{\"total_pay_price\":\"35.00\""));
        // Balance, picked as grid position 0, is submitted as payment=3; the WeChat test expects
        // payment=2.
        assertTrue(Shop.sent(server, "&payment=3&use_integral=1&asgid=0&is_agent_goods=0&is_examination=1&use_coupon=0&level_name=&level_phone=&use_server=0 |"));
        // After a balance payment the confirm page finishes and the paid page opens, showing the
        // 35.00 paid.
        OrderPayOverActivity paid = Shop.next(confirm);
        assertTrue(confirm.isFinishing());
        assertEquals("实付：35.00", ((TextView) paid.findViewById(R.id.tv_order_sum)).getText());
        GridView recommended = paid.findViewById(R.id.gv_goods);
        ServerRule.await(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 1);
        paid.findViewById(R.id.tv_order_detail).performClick();
        // The order detail link hands on the same order id, 88.
        assertEquals("88", shadowOf(paid).getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test
    public void anotherAddressAndCouponRepriceAndFullReductionOpens() throws Exception {
        // A balance of 0 is enough here because nothing is paid.
        open("0");
        confirm.findViewById(R.id.ll_choose_address).performClick();
        ListView addresses = BaseDialog.mDialogConfirm.findViewById(R.id.lv_data);
        assertEquals(2, addresses.getAdapter().getCount());
        // Choosing the first of the two addresses switches to address 1, and the page asks for a
        // new preview with address_id=1.
        Shop.row(addresses, 0).performClick();
        assertEquals("张三 13800000000 南山区科技园1号", address());
        Shop.loaded();
        assertTrue(Shop.log(server), Shop.sent(server, PREVIEW + "&address_id=1 |"));
        assertEquals("1张优惠券", text(R.id.tv_djq));
        confirm.findViewById(R.id.tv_djq).performClick();
        Shop.row((ListView) BaseDialog.mDialogConfirm.findViewById(R.id.lv_data), 0).performClick();
        // Choosing the coupon adds use_coupon=31 to the preview, and the coupon line turns into
        // the 10.00 discount.
        Shop.await(server, PREVIEW + "&address_id=1&use_coupon=31 |");
        ServerRule.await(() -> text(R.id.tv_djq).equals("-¥10.00"));

        // The full-reduction row opens a separate list screen, which loads one entry.
        confirm.findViewById(R.id.rl_cou).performClick();
        ListView full = ((PullToRefreshListView) Screens.next(confirm).findViewById(R.id.pl_data)).getRefreshableView();
        ServerRule.await(() -> full.getAdapter() != null && full.getAdapter().getCount() == 1);
    }

    @Test
    public void repriceWithoutDataKeepsTheOrderPayable() throws Exception {
        open("100");
        // Set after open(), so the first preview still came from the file; only the reprice
        // answers with null data.
        Shop.answer(server, "api/order/new-submit-preview", "{\"code\":0,\"msg\":\"ok\",\"data\":null}");
        confirm.findViewById(R.id.ll_choose_address).performClick();
        Shop.row((ListView) BaseDialog.mDialogConfirm.findViewById(R.id.lv_data), 0).performClick();
        Shop.await(server, PREVIEW + "&address_id=1 |");
        Shop.loaded();
        // Even after a reprice with no data, the submit still carries the first preview's total of
        // 35.00, now with address_id=1.
        pay(0);
        BaseDialog.mDialogConfirm.findViewById(R.id.btn_dialog_confirm).performClick();
        Shop.await(server, "POST api/order/new-submit | access-token=tok7 | address_id=1&mch_list=[{\"total_pay_price\":\"35.00\"");
    }

    @Test
    public void newAddressFromTheEditorIsTakenBack() throws Exception {
        // With an empty address list the page shows the add-address prompt, and tapping the
        // address area opens the editor instead of a picker.
        Shop.answer(server, "api/user/address-list", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"list\":[]}}");
        open("0");
        assertEquals("添加收货地址", text(R.id.tv_select_addr));
        confirm.findViewById(R.id.ll_choose_address).performClick();
        AddressEditActivity edit = Screens.next(confirm);
        ((EditText) edit.findViewById(R.id.edit_name)).setText("王五");
        ((EditText) edit.findViewById(R.id.edit_mobile)).setText("13700000000");
        ((EditText) edit.findViewById(R.id.edit_detail)).setText("科技园9号");
        // The region table is reset to one chain: province 44, then city 4403 with parent 44, then
        // district 440305 with parent 4403. The street comes from the server with parent 440305.
        DBRegionHelper.deleteAll();
        String[][] regions = {{"44", "0", "广东省", "1"}, {"4403", "44", "深圳市", "2"}, {"440305", "4403", "南山区", "3"}};
        for (String[] r : regions) {
            Region region = new Region();
            region.setId(r[0]);
            region.setPid(r[1]);
            region.setName(r[2]);
            region.setLevel(r[3]);
            DBRegionHelper.add(region);
        }
        Shop.answer(server, "api/default/area-street-list", "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"id\":\"7\",\"pid\":\"440305\",\"name\":\"粤海街道\"}]}");
        edit.findViewById(R.id.tv_pcd).performClick();
        ListView picker = BaseDialog.mDialogConfirm.findViewById(R.id.lv_region);
        // Each level is tapped only after its first row shows the expected name, so four taps
        // build the full region text on the editor.
        for (String pick : new String[]{"广东省", "深圳市", "南山区", "粤海街道"}) {
            ServerRule.await(() -> ((TextView) Shop.row(picker, 0).findViewById(R.id.tv_name)).getText().equals(pick));
            Shop.row(picker, 0).performClick();
        }
        assertEquals("广东省深圳市南山区粤海街道", ((TextView) edit.findViewById(R.id.tv_pcd)).getText());

        // Both answers are set before saving, so the saved address (id 9) is also the only one in
        // the reloaded list.
        Shop.answer(server, "api/user/add-save", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":\"9\",\"name\":\"王五\",\"mobile\":\"13700000000\",\"address\":\"南山区科技园9号\"}}");
        Shop.answer(server, "api/user/address-list", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"list\":[{\"id\":\"9\",\"name\":\"王五\",\"mobile\":\"13700000000\",\"address\":\"南山区科技园9号\"}]}}");
        edit.findViewById(R.id.btn_save).performClick();
        // Once the editor finishes, the confirm page shows the new address and asks for a preview
        // with address_id=9.
        ServerRule.await(edit::isFinishing);
        assertEquals("王五 13700000000 南山区科技园9号", address());
        Shop.await(server, PREVIEW + "&address_id=9 |");
    }

    @Test
    public void alipayPageOpensInPayWebThenOrdersShow() throws Exception {
        open("0");
        pay(1);
        // The trailing space keeps the match off new-submit-preview; the order is submitted before
        // the page finds Alipay missing.
        Shop.await(server, "POST api/order/new-submit ");
        ServerRule.await(() -> BaseDialog.mDialogConfirm != null && dialog().equals("您未安装支付宝，请从应用商店搜索[支付宝]进行下载"));
        BaseDialog.dismissDialog();
        // With Alipay missing, the flow stops at the install prompt and no payment data is
        // requested.
        assertFalse(Shop.sent(server, "pay-data"));

        install("com.eg.android.AlipayGphone");
        pay(1);
        // Once the package is installed, the same tap asks for the EALI_PAY_WAP payment data and
        // opens the pay web page at the server's /pay URL for order 88.
        Shop.await(server, "GET api/order/pay-data | access-token=tok7 | order_id=88&pay_type=EALI_PAY_WAP&source=ys |");
        PayWebActivity web = Shop.next(confirm);
        assertEquals(ServerRule.BASE + "/pay?o=88", shadowOf((WebView) web.findViewById(R.id.web_public)).getLastLoadedUrl());

        // Coming back to the confirm page after paying opens the order list and finishes the
        // confirm page.
        controller.pause().resume();
        assertEquals(OrderActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void wechatHandsOffToTheMiniProgram() throws Exception {
        install("com.tencent.mm");
        // The WeChat package also needs a launcher activity that resolves; installing the package
        // alone does not give it one.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mm";
        info.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, info);
        open("0");
        pay(2);
        // WeChat, at grid position 2, is submitted as payment=2.
        Shop.await(server, "payment=2");
        // The hand-off to WeChat starts an activity asynchronously, so the test waits for it
        // before reading its package.
        ServerRule.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals("com.tencent.mm", shadowOf(confirm).getNextStartedActivity().getComponent().getPackageName());

        controller.pause().resume();
        assertEquals(OrderActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // the mini-program request reached the WeChat SDK, which refuses the stand-in app's signature: the rest is WeChat's
        ServerRule.await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.equals("sendReq failed for wechat app signature check failed")));
    }

    @Test
    public void payTypeBalanceAndAddressAreRequired() throws Exception {
        // Both the pay-type check and the balance check come before the address check; with no
        // address at all, the last check fails at the address step.
        Shop.answer(server, "api/user/address-list", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"list\":[]}}");
        open("10");
        // Confirming with no pay type picked only shows a toast asking for one.
        confirm.findViewById(R.id.tv_order_operate).performClick();
        assertEquals("请选择支付方式", Screens.toast());
        pay(0);
        BaseDialog.mDialogConfirm.findViewById(R.id.btn_dialog_confirm).performClick();
        // A balance of 10 is less than the 35.00 total, so confirming the balance dialog ends in
        // the insufficient-balance toast.
        assertEquals("余额不足", Screens.toast());
        pay(1);
        assertEquals("请设置收货地址", Screens.toast());
        // None of the three failed attempts reached the submit request; the trailing space
        // excludes the preview requests.
        assertFalse(Shop.sent(server, "new-submit "));
    }
}
