/*
 * Covers the store features of the mine tab. These are the application form behind the join icon,
 * its field and picture checks, uploads that keep their slot, and the review list where an
 * application is approved or rejected. Each test logs in and opens the mine tab in @Before, with
 * replies from the user/store folder. Results come from the request log, toasts, the broadcasts
 * sent and the receivers registered. openForm waits for the forced-to-remind request and for
 * region rows with parent id 0, which the form's region dialog starts from.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.melvalix.library.db.DBRegionHelper;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.user.ui.StoreApplyActivity;
import qn.qianniangy.net.user.ui.StoreApplyEditActivity;
import qn.qianniangy.net.user.ui.UserH5Activity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Rule
    public ServerRule server = new ServerRule("user/store");
    private IndexActivity index;

    @Before
    public void openMine() {
        Screens.login();
        index = Mine.open(server);
    }

    private StoreApplyEditActivity openForm() {
        ServerRule.await(() -> Mine.log(server).contains("forced-to-remind") && !DBRegionHelper.queryRegionListByPid("0").isEmpty());
        Mine.view(index, R.id.iv_join).performClick();
        StoreApplyEditActivity form = Mine.next(index);
        // Waiting until the name field is filled means the form has loaded the user's data before
        // fields are typed.
        ServerRule.await(() -> "张三".equals(text(form, R.id.edit_username)));
        return form;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * This counts log lines containing part; the review test uses it to see how many list reloads
     * reached the server.
     */
    private static long count(String log, String part) {
        return log.lines().filter(l -> l.contains(part)).count();
    }

    @Test
    public void storeApplicationWithFourPicturesIsSubmitted() throws Exception {
        StoreApplyEditActivity form = openForm();
        // The binding field is shown on this form but cannot be edited.
        assertFalse(form.findViewById(R.id.edit_binding).isEnabled());
        type(form, R.id.edit_rename, "李四");
        type(form, R.id.edit_remobile, "13700000000");
        type(form, R.id.edit_storename, "东城店");
        type(form, R.id.edit_storetype, "药店");
        type(form, R.id.edit_address, "东华门大街1号");
        form.findViewById(R.id.tv_unit).performClick();
        // The unit select is confirmed without turning it, which the submit later sends as
        // is_medical_institution=1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        form.findViewById(R.id.tv_pcd).performClick();
        // Each name must appear in the first row at its level before that row is tapped, from
        // province down to street.
        Mine.pickRegion("北京市", "北京市", "东城区", "东华门街道");
        assertEquals("北京市-北京市-东城区-东华门街道", text(form, R.id.tv_pcd));

        int[][] pictures = {{R.id.iv_identity_front, R.id.iv_identity_front_delete}, {R.id.iv_identity_back, R.id.iv_identity_back_delete},
                {R.id.iv_store_header, R.id.iv_store_header_delete}, {R.id.iv_identity_image, R.id.iv_identity_image_delete}};
        // Before each upload the upload reply is rewritten to upload/1.jpg through upload/4.jpg.
        // The submit then shows which slot got which URL: ID front 1, ID back 2, store header 3,
        // identity image 4.
        for (int i = 0; i < 4; i++) {
            Files.write(new File(server.data, "upload/upload-file.json").toPath(), ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"url\":\"upload/" + (i + 1) + ".jpg\"}}").getBytes());
            Mine.upload(form, pictures[i][0], pictures[i][1]);
        }
        form.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(() -> "已提交".equals(Screens.toast()));

        // name and mobile are the user's loaded values, not the typed referrer, which goes as
        // recommend_name and recommend_cellphone. head_pic and business_pic carry 3 and 4, and the
        // two ID card sides carry 1 and 2.
        assertTrue(server.requests(), server.requests().contains("POST api/store-apply/sumbit-store | access-token=tok7 | name=张三&mobile=13800000000&type=药店"
                + "&address=东华门大街1号&select_address=北京市-北京市-东城区-东华门街道&head_pic=upload/3.jpg&business_pic=upload/4.jpg"
                + "&id_card_front_pic=upload/1.jpg&id_card_reverse_pic=upload/2.jpg&recommend_name=李四&recommend_cellphone=13700000000"
                + "&id=5&store_name=东城店&is_medical_institution=1 |"));
        // Choosing the district asks for its streets by the district id 110101.
        assertTrue(server.requests().contains("GET api/default/area-street-list | access-token=tok7 | id=110101 |"));
        // After success the form starts the store review screen.
        assertEquals(StoreApplyActivity.class.getName(), Mine.started(form).getComponent().getClassName());
        // Success also sends one broadcast to refresh the mine tab and one for the apply lists,
        // with tabs 0,2,3,4,5 as an extra.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "UPDATE.USER.INDEX".equals(i.getAction())));
        assertTrue(sent.stream().anyMatch(i -> "UPDATE_APPLY_LIST".equals(i.getAction()) && "0,2,3,4,5".equals(i.getStringExtra("tabs"))));
    }

    @Test
    public void pictureKeepsItsSlotWhenAnotherIsTappedDuringTheUpload() throws Exception {
        StoreApplyEditActivity form = openForm();
        // This picks a front picture, then taps the back slot while that upload runs. The finished
        // upload must still fill the front slot, leaving the back's delete mark invisible.
        form.findViewById(R.id.iv_identity_front).performClick();
        Mine.pick(form, 1);
        form.findViewById(R.id.iv_identity_back).performClick();
        ServerRule.await(() -> form.findViewById(R.id.iv_identity_front_delete).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, form.findViewById(R.id.iv_identity_back_delete).getVisibility());
    }

    @Test
    public void storeFormRefusesEmptyFieldAndMissingPicture() {
        StoreApplyEditActivity form = openForm();
        form.findViewById(R.id.btn_submit).performClick();
        // Submit checks fields in order, and the first empty one is named by its hint.
        assertEquals(((EditText) form.findViewById(R.id.edit_rename)).getHint().toString(), Screens.toast());
        for (int id : new int[]{R.id.edit_rename, R.id.edit_remobile, R.id.edit_storename, R.id.edit_storetype, R.id.edit_address}) {
            type(form, id, "x");
        }
        ((TextView) form.findViewById(R.id.tv_unit)).setText("否");
        ((TextView) form.findViewById(R.id.tv_pcd)).setText("北京市-北京市-东城区-东华门街道");
        form.findViewById(R.id.btn_submit).performClick();
        // With every text and selection field filled by hand, the first missing picture is the ID
        // card front, so no submit request is sent.
        assertEquals("请上传身份证正面", Screens.toast());
        assertFalse(Mine.log(server).contains("sumbit-store"));
    }

    @Test
    public void reviewApprovesAndRejectsWithListsRefreshed() throws Exception {
        // Opening review loads three lists, for statuses 1, 3 and 2. Its first fragment holds the
        // pending list used below.
        Mine.tap(Mine.view(index, R.id.gv_actions), "门店审核");
        StoreApplyActivity review = Mine.next(index);
        ListView pending = Mine.list(review.getSupportFragmentManager().getFragments().get(0).getView());
        String log = server.requests();
        for (String status : new String[]{"1", "3", "2"}) {
            assertTrue(log, log.contains("POST api/store-apply/store-apply-list | access-token=tok7 | status=" + status + " |"));
        }
        // back on the list after a detail: still one receiver
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(review);
        // A pause and resume must not register the list receiver twice, or each broadcast would
        // reload every list twice.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(review);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof StoreApplyActivity.UpdateApplyListBroadcast).count());
        Mine.row(pending, 0).performClick();
        UserH5Activity detail = Mine.next(review);
        WebView web = detail.findViewById(R.id.web_view);
        // The detail page URL ends with the token and id 31, the first pending row's application.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&access-token=tok7&id=31"));
        // Reporting 100 percent progress is what shows the approve and reject bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_operate).getVisibility());

        detail.findViewById(R.id.ll_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        ServerRule.await(() -> "已通过".equals(Screens.toast()));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_operate).getVisibility());
        // Approval sends status=2 with an empty remark, hides the bar and reloads two lists,
        // taking the list requests from 3 to 5.
        ServerRule.await(() -> count(Mine.log(server), "store-apply-list") == 5);
        assertTrue(server.requests().contains("POST api/store-apply/store-apply-check | access-token=tok7 | id=31&status=2&remark= |"));

        detail.findViewById(R.id.ll_no).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        reject.findViewById(R.id.btn_submit).performClick();
        // An empty remark is refused with the remark hint as the toast. The second tap sends
        // status=3 with the remark, and two more reloads bring the count to 7.
        assertEquals(((EditText) reject.findViewById(R.id.edit_remark)).getHint().toString(), Screens.toast());
        ((EditText) reject.findViewById(R.id.edit_remark)).setText("证照不全");
        reject.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(() -> "已驳回".equals(Screens.toast()));
        ServerRule.await(() -> count(Mine.log(server), "store-apply-list") == 7);
        assertTrue(server.requests().contains("POST api/store-apply/store-apply-check | access-token=tok7 | id=31&status=3&remark=证照不全 |"));
    }
}
