/*
 * Tests the supplier application reached from the home tab's nav grid. When the server has an
 * application, the entry opens the read-only view, whose submit opens the form; a read reply with
 * code 404 opens the form directly. The @Before waits for the grid's single entry and for region
 * rows, so tapEntry finds the entry and the region dialog has data. Helpers fill the required
 * fields, upload three pictures and add a product through its own screen before the save request
 * is checked in the log.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import cn.melvalix.library.db.DBRegionHelper;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.fragment.IndexFragment;
import qn.qianniangy.net.user.ui.SupplierApplyActivity;
import qn.qianniangy.net.user.ui.SupplierApplyShowActivity;
import qn.qianniangy.net.user.ui.SupportApplyAddGoodsActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SupplierTest {
    @Rule
    public ServerRule server = new ServerRule("user/supplier");
    private IndexActivity index;

    /** Starts the shell on its home tab and taps the supplier entry of the home menu. */
    @Before
    public void tapSupplierEntry() {
        Screens.login();
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        GridView menu = Mine.view(index, IndexFragment.class, R.id.gv_nav);
        ServerRule.await(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 1 && !DBRegionHelper.queryRegionListByPid("0").isEmpty());
    }

    private <T extends Activity> T tapEntry() {
        Mine.tap(Mine.view(index, IndexFragment.class, R.id.gv_nav), "供货申请");
        // Mine.next builds whichever screen the entry started, so the caller's expected type picks
        // the cast: view screen or form.
        return Mine.next(index);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * These are the text fields the save always sends with a value. website, email and the other
     * optional fields go empty.
     */
    private static final int[] REQUIRED = {R.id.edit_name, R.id.edit_tel, R.id.edit_owner_name, R.id.edit_owner_tel, R.id.edit_contacts_name,
            R.id.edit_contacts_tel, R.id.edit_monthly_supply, R.id.edit_lead_time, R.id.edit_operate_model, R.id.edit_sale_model, R.id.edit_remarks,
            R.id.edit_selling_point, R.id.edit_advantage, R.id.edit_poclear, R.id.edit_capital, R.id.edit_area, R.id.edit_company_status, R.id.edit_product_service};

    /** Fills every required text field with its own field name (edit_tel gets "tel"). */
    private static void fillRequired(Activity form) {
        for (int id : REQUIRED) {
            // substring(5) drops the "edit_" prefix, so edit_owner_tel receives owner_tel, and the
            // save log then shows owner_tel=owner_tel.
            type(form, id, form.getResources().getResourceEntryName(id).substring(5));
        }
    }

    /** Picks and uploads the three pictures, each once the one before is uploaded. */
    private static void addPictures(SupplierApplyActivity form) throws Exception {
        int[][] pictures = {{R.id.iv_license, R.id.iv_license_delete}, {R.id.iv_factory_area, R.id.iv_factory_area_delete}, {R.id.iv_operate_area, R.id.iv_operate_area_delete}};
        for (int[] picture : pictures) {
            // Mine.upload waits for each delete mark, so uploads never overlap. The upload reply
            // gives upload/s.jpg to all three pictures.
            Mine.upload(form, picture[0], picture[1]);
        }
    }

    /** Adds one product through the product screen, whose result comes back to the form. */
    private static void addProduct(SupplierApplyActivity form) throws Exception {
        form.findViewById(R.id.tv_goods_add).performClick();
        // The request intent is kept so the product screen's result can be delivered back to the
        // form with receiveResult.
        Intent request = Mine.forResult(form);
        SupportApplyAddGoodsActivity goods = Mine.next(form);
        type(goods, R.id.edit_goods_name, "艾灸贴");
        type(goods, R.id.edit_goods_desc, "温和");
        goods.findViewById(R.id.btn_save).performClick();
        // Saving a product without its picture is refused before any upload.
        assertEquals("请上传产品图片", Screens.toast());
        Mine.upload(goods, R.id.iv_goods, R.id.iv_delete);
        goods.findViewById(R.id.btn_save).performClick();
        // The product screen is built separately from the form, so its result code and intent are
        // handed to the form by hand.
        shadowOf(form).receiveResult(request, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
    }

    @Test
    public void supplierShowsItsApplicationThenAppliesWithProducts() throws Exception {
        SupplierApplyShowActivity show = tapEntry();
        // The wait ends once the read reply has filled the view screen with the company name,
        // which comes with one product.
        ServerRule.await(() -> "千年药业".equals(((TextView) show.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(1, ((GridView) show.findViewById(R.id.gv_goods)).getAdapter().getCount());
        show.findViewById(R.id.btn_submit).performClick();
        SupplierApplyActivity form = Mine.next(show);
        // Opening the form finishes the view screen.
        assertTrue(show.isFinishing());

        fillRequired(form);
        form.findViewById(R.id.tv_address).performClick();
        Mine.pickRegion("北京市", "北京市", "东城区", "东华门街道");
        form.findViewById(R.id.tv_found_time).performClick();
        // The date dialog is confirmed unturned, so found_time is today, hence LocalDate.now() in
        // the expected log.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        addPictures(form);
        addProduct(form);
        assertEquals(1, ((GridView) form.findViewById(R.id.gv_goods)).getAdapter().getCount());
        form.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(() -> "已提交申请".equals(Screens.toast()));

        String log = server.requests();
        // The address joins the four region names with no separator, unlike the store form's
        // dashes. products is a JSON array of name, description and pic.
        assertTrue(log, log.contains("POST api/supplier-apply/save | access-token=tok7 | name=name&address=北京市北京市东城区东华门街道&tel=tel&owner_name=owner_name"
                + "&owner_tel=owner_tel&contacts_name=contacts_name&contacts_tel=contacts_tel&website=&email=&capital=capital&area=area&found_time=" + LocalDate.now()
                + "&company_status=company_status&product_service=product_service&device_craft=&monthly_supply=monthly_supply&lead_time=lead_time"
                + "&operate_model=operate_model&sale_model=sale_model&remarks=remarks&produce_ratio=&poclear=poclear&other=&license=upload/s.jpg"
                + "&factory_area=upload/s.jpg&operate_area=upload/s.jpg&selling_point=selling_point&advantage=advantage"
                + "&products=[{\"name\":\"艾灸贴\",\"description\":\"温和\",\"pic\":\"upload/s.jpg\"}] |"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void withoutApplicationTheFormOpensAndRefusesMissingProduct() throws Exception {
        Files.write(new File(server.data, "api/supplier-apply/read.json").toPath(), "{\"code\":404,\"msg\":\"未申请\"}".getBytes("UTF-8"));
        SupplierApplyActivity form = tapEntry();
        fillRequired(form);
        form.findViewById(R.id.btn_submit).performClick();
        // Address is checked before found time, and its hint comes back as the toast.
        assertEquals(((TextView) form.findViewById(R.id.tv_address)).getHint().toString(), Screens.toast());
        ((TextView) form.findViewById(R.id.tv_address)).setText("北京市北京市东城区东华门街道");
        ((TextView) form.findViewById(R.id.tv_found_time)).setText("2020-01-01");
        form.findViewById(R.id.btn_submit).performClick();
        // With the text filled in, the licence picture is the first one missing. After the three
        // pictures, the missing product still blocks the submit, so no save request is ever sent.
        assertEquals("请上传营业执照图片", Screens.toast());
        addPictures(form);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请添加供货商产品", Screens.toast());
        assertFalse(Mine.log(server).contains("supplier-apply/save"));
    }
}
