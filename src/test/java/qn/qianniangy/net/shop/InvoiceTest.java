/*
 * Tests the invoice centre and its screens under Robolectric against the canned "order" server:
 * issuing paper and electronic invoices, paging the orders list after a failed load, address
 * checks, paying postage and managing invoice heads. The centre's pager holds three tab lists,
 * used here as orders at index 0, records at 1 and heads at 2. Most steps are checked through the
 * parameters of the requests sent, using the helpers imported from Orders.
 */
package qn.qianniangy.net.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static qn.qianniangy.net.shop.Orders.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.melvalix.library.db.DBRegionHelper;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.shop.ui.InvoiceActivity;
import qn.qianniangy.net.shop.ui.InvoiceCreateActivity;
import qn.qianniangy.net.shop.ui.InvoiceDetailActivity;
import qn.qianniangy.net.shop.ui.InvoiceHeadEditActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    @Rule
    public ServerRule server = new ServerRule("order");

    /**
     * The dialog's confirm button belongs to the base UI library, so its id comes from that
     * library's R.
     */
    private static final int CONFIRM = cn.melvalix.library.baseui.R.id.btn_dialog_confirm;

    private static void type(InvoiceCreateActivity form, int field, String text) {
        ((TextView) form.findViewById(field)).setText(text);
    }

    /**
     * The form's validation toasts are expected to equal the hint of the first field left
     * unfilled, so tests compare toasts with hints.
     */
    private static String hint(android.app.Activity a, int field) {
        return ((TextView) a.findViewById(field)).getHint().toString();
    }

    /** Taps the first row of the list in the dialog shown last. */
    private static void pickInDialog(int list) {
        row((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(list), 0).performClick();
    }

    /** The invoice centre as the "mine" tab's 发票中心 action opens it (issuePaperInvoice takes that path). */
    private InvoiceActivity centre() {
        Screens.login();
        // Logs in first, then builds the centre straight from an explicit intent.
        return Robolectric.buildActivity(InvoiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), InvoiceActivity.class)).setup().get();
    }

    @Test
    public void issuePaperInvoice() throws Exception {
        IndexActivity home = mine();
        // The first action in the mine tab's grid opens the invoice centre.
        row((AdapterView<?>) home.findViewById(R.id.gv_actions), 0).performClick();
        InvoiceActivity centre = Screens.next(home);
        AdapterView<?> orders = tabList(centre, R.id.vp_content, 0);
        until(server, () -> orders.getCount() == 1);
        // The first orders load asks for page 1.
        assertTrue(sent(server, "api/invoice/invoice/orders").get(0).contains("page=1"));
        tapInRow(orders, 0, R.id.tv_invoice_apply);
        InvoiceCreateActivity form = Screens.next(centre);
        until(server, () -> screen(form).contains("某公司"));
        assertTrue(screen(form).contains("纳税人识别号：TAX1"));
        assertTrue(screen(form).contains("净水器"));

        type(form, R.id.edit_name, "张三");
        type(form, R.id.edit_mobile, "13800000000");
        // Waits until the region table holds its single top-level entry before the region picker
        // is opened.
        until(server, () -> DBRegionHelper.queryRegionListByPid("0").size() == 1);
        form.findViewById(R.id.tv_pcd).performClick();
        Dialog region = ShadowDialog.getLatestDialog();
        // Three picks fill province, city and district. The street level is then fetched from the
        // server for district id 110101.
        pickInDialog(R.id.lv_region);
        pickInDialog(R.id.lv_region);
        pickInDialog(R.id.lv_region);
        until(server, () -> ((AdapterView<?>) region.findViewById(R.id.lv_region)).getCount() == 1 && item((AdapterView<?>) region.findViewById(R.id.lv_region), 0).equals("某街道"));
        assertTrue(sent(server, "api/default/area-street-list").get(0).contains("id=110101"));
        pickInDialog(R.id.lv_region);
        assertEquals("某省某市某区某街道", ((TextView) form.findViewById(R.id.tv_pcd)).getText().toString());
        type(form, R.id.edit_address, "某路1号");
        // The orders request count is saved so the end can detect the single reload that follows
        // issuing.
        int loads = sent(server, "api/invoice/invoice/orders").size();
        form.findViewById(R.id.btn_submit).performClick();

        until(server, () -> !sent(server, "api/invoice/record/create").isEmpty());
        // A paper invoice first asks for postage with the region and address, then creates the
        // record with head 9, order 11 and pay_price 12.
        assertTrue(sent(server, "api/invoice/invoice/postage").get(0).contains("region=某省某市某区某街道&address=某路1号"));
        assertTrue(sent(server, "api/invoice/record/create").get(0), sent(server, "api/invoice/record/create").get(0).contains(
                "head_id=9&order_ids=11&invoice_material=paper&addressee=张三&mobile=13800000000&denomination=99&region=某省某市某区某街道&address=某路1号&pay_price=12&email=&invoice_content=goods_detailed"));
        until(server, () -> form.isFinishing());
        InvoiceDetailActivity detail = Screens.next(form);
        until(server, () -> screen(detail).contains("待开票"));
        assertTrue(sent(server, "api/invoice/record/detail").get(0).contains("id=30"));
        assertTrue(screen(detail).contains("¥12.00"));
        // Issuing triggers exactly one more orders load.
        until(server, () -> sent(server, "api/invoice/invoice/orders").size() == loads + 1);
    }

    @Test
    public void issueElectronicInvoiceWithNewHead() throws Exception {
        // The head list answers empty, so the form starts with no head chosen.
        answer(server, "api/invoice/head/list", "{\"code\":0,\"msg\":\"ok\",\"data\":[]}");
        InvoiceActivity centre = centre();
        AdapterView<?> orders = tabList(centre, R.id.vp_content, 0);
        until(server, () -> orders.getCount() == 1);
        tapInRow(orders, 0, R.id.tv_invoice_apply);
        InvoiceCreateActivity form = Screens.next(centre);
        until(server, () -> !sent(server, "api/invoice/head/list").isEmpty());

        // For an electronic invoice the email is checked first. With an email but no head,
        // submitting gives the data-error toast.
        form.findViewById(R.id.tv_intenet).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted(hint(form, R.id.edit_email)));
        type(form, R.id.edit_email, "a@b.c");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted("数据错误，稍后重试"));

        form.findViewById(R.id.tv_invoice_head).performClick();
        // Confirming the head dialog opens the head editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        InvoiceHeadEditActivity edit = Screens.next(form);
        until(server, () -> screen(edit).contains("企业|个人"));
        // The second type is the personal one, sent as head_type=personal.
        row((AdapterView<?>) edit.findViewById(R.id.gv_head_type), 1).performClick();
        ((TextView) edit.findViewById(R.id.edit_headname)).setText("李四");
        // The list is re-answered before saving, so the reloads return the new head id 12.
        answer(server, "api/invoice/head/list", "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"id\":\"12\",\"head_type\":\"personal\",\"head_type_name\":\"个人\",\"head_name\":\"李四\"}]}");
        edit.findViewById(R.id.btn_submit).performClick();
        until(server, () -> toasted("保存成功"));
        assertTrue(sent(server, "api/invoice/head/create").get(0).contains("head_type=personal&invoice_type=normal&head_name=李四"));
        // the form and the centre's head tab both reload the heads
        until(server, () -> sent(server, "api/invoice/head/list").size() == 4);
        assertTrue(screen(form).contains("个人|李四"));

        form.findViewById(R.id.btn_submit).performClick();
        until(server, () -> !sent(server, "api/invoice/record/create").isEmpty());
        // An electronic invoice skips postage and sends empty address fields, pay_price 0 and the
        // email.
        assertTrue(sent(server, "api/invoice/invoice/postage").isEmpty());
        assertTrue(sent(server, "api/invoice/record/create").get(0).contains("head_id=12&order_ids=11&invoice_material=electronic&addressee=&mobile=&denomination=99&region=&address=&pay_price=0&email=a@b.c"));
    }

    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        InvoiceActivity centre = centre();
        AdapterView<?> orders = tabList(centre, R.id.vp_content, 0);
        until(server, () -> orders.getCount() == 1);
        // The good page is kept, a failure is answered, then the good page is restored. The second
        // pull must still ask for page 2, so the failed page is not skipped.
        String page = read(server, "api/invoice/invoice/orders");
        answer(server, "api/invoice/invoice/orders", "{\"code\":1,\"msg\":\"网络错误\"}");
        pullUp(orders);
        until(server, () -> toasted("网络错误"));
        answer(server, "api/invoice/invoice/orders", page);
        pullUp(orders);
        until(server, () -> orders.getCount() == 2);
        List<String> pages = sent(server, "api/invoice/invoice/orders");
        assertTrue(pages.get(pages.size() - 1).contains("page=2"));
    }

    @Test
    public void paperInvoiceNeedsAddress() throws Exception {
        InvoiceActivity centre = centre();
        AdapterView<?> orders = tabList(centre, R.id.vp_content, 0);
        until(server, () -> orders.getCount() == 1);
        tapInRow(orders, 0, R.id.tv_invoice_apply);
        InvoiceCreateActivity form = Screens.next(centre);
        until(server, () -> screen(form).contains("某公司"));
        // With nothing filled in, the name is refused first. After name and mobile, the missing
        // region is refused, and no postage is asked for.
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted(hint(form, R.id.edit_name)));
        type(form, R.id.edit_name, "张三");
        type(form, R.id.edit_mobile, "13800000000");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(toasted(hint(form, R.id.tv_pcd)));
        assertTrue(sent(server, "api/invoice/invoice/postage").isEmpty());
    }

    @Test
    public void payPostageOfRecord() throws Exception {
        InvoiceActivity centre = centre();
        // The opened tab lists invoice records.
        centre.findViewById(R.id.rb_opened).performClick();
        AdapterView<?> records = tabList(centre, R.id.vp_content, 1);
        until(server, () -> records.getCount() == 1);
        assertTrue(item(records, 0), item(records, 0).contains("2024-01-07|待开票") && item(records, 0).contains("¥12.00"));
        row(records, 0).performClick();
        InvoiceDetailActivity detail = Screens.next(centre);
        until(server, () -> screen(detail).contains("待开票"));
        assertTrue(screen(detail).contains("纸质发票"));

        detail.findViewById(R.id.tv_pay).performClick();
        until(server, () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
        assertTrue(dialog().contains("邮费支付") && dialog().contains("余额支付"));
        // Paying with no method chosen toasts. After the first method is picked, pay shows a
        // balance confirmation.
        tapInDialog(R.id.btn_pay);
        assertTrue(toasted("请选择支付方式"));
        pickInDialog(R.id.lv_data);
        tapInDialog(R.id.btn_pay);
        assertTrue(dialog().contains("您的账户余额为："));
        int loads = sent(server, "api/invoice/record/list").size();
        tapInDialog(CONFIRM);
        // Paying posts pay-data for record 30 by balance, then reloads the detail and the records
        // list.
        until(server, () -> sent(server, "api/invoice/record/detail").size() == 2);
        assertTrue(sent(server, "api/order/pay-data").get(0).contains("order_id=30&pay_type=BALANCE_PAY&source=ys"));
        until(server, () -> sent(server, "api/invoice/record/list").size() == loads + 1);
    }

    @Test
    public void manageInvoiceHeads() throws Exception {
        InvoiceActivity centre = centre();
        centre.findViewById(R.id.rb_head).performClick();
        AdapterView<?> heads = tabList(centre, R.id.vp_content, 2);
        until(server, () -> heads.getCount() == 2);
        assertTrue(item(heads, 0), item(heads, 0).contains("企业|某公司|纳税人识别号：TAX1"));

        // Deleting the first head asks for confirmation, sends id 9 and reloads the list.
        tapInRow(heads, 0, R.id.tv_delete);
        assertTrue(dialog().contains("确定要删除吗？"));
        tapInDialog(CONFIRM);
        until(server, () -> sent(server, "api/invoice/head/list").size() == 2);
        assertTrue(sent(server, "api/invoice/head/delete").get(0).contains("id=9"));

        // The second row opens head id 10 for editing, and saving sends an update and reloads the
        // list.
        row(heads, 1).performClick();
        InvoiceHeadEditActivity edit = Screens.next(centre);
        until(server, () -> ((TextView) edit.findViewById(R.id.edit_headname)).getText().toString().equals("张三"));
        ((TextView) edit.findViewById(R.id.edit_headname)).setText("张三丰");
        edit.findViewById(R.id.btn_submit).performClick();
        until(server, () -> sent(server, "api/invoice/head/list").size() == 3);
        assertTrue(sent(server, "api/invoice/head/update").get(0).contains("id=10&head_type=personal&invoice_type=normal&head_name=张三丰"));

        // The add button is in the heads fragment's view, reached through the pager adapter's item
        // 2.
        View add = ((androidx.fragment.app.FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager) centre.findViewById(R.id.vp_content)).getAdapter()).getItem(2).getView().findViewById(R.id.rl_add);
        add.performClick();
        InvoiceHeadEditActivity create = Screens.next(centre);
        until(server, () -> screen(create).contains("公司名称"));
        ((TextView) create.findViewById(R.id.edit_headname)).setText("某公司");
        create.findViewById(R.id.btn_submit).performClick();
        // A company head with no tax number is refused with that field's hint, and nothing is
        // created.
        assertTrue(toasted(hint(create, R.id.edit_head_sn)));
        assertTrue(sent(server, "api/invoice/head/create").isEmpty());
    }
}
