package qn.qianniangy.net.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.shadows.ShadowDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import java.util.regex.Pattern;

import cn.jzvd.MyJzvdStd;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.entity.VoConfig;
import qn.qianniangy.net.DeviceActivity;
import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.device.ui.DeviceOrderDetailActivity;
import qn.qianniangy.net.device.ui.RepairDetailActivity;
import qn.qianniangy.net.device.ui.RepairSubmitActivity;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.ServerActivity;
import server.Screens;
import server.ServerRule;

// a phone's height: the default 470dp leaves the repair home's list no room below banner and modules
@Config(qualifiers = "h760dp")
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    @Rule
    public ServerRule server = new ServerRule("device");

    @Before
    public void login() {
        Screens.login();
        VoConfig config = new VoConfig();
        config.setOssUrl(ServerRule.BASE + "/files/");
        ConfigPrefs.saveObject(ConfigPrefs.CONFIG_INFO, config);
    }

    int count(String s) {
        try {
            return server.requests().split(Pattern.quote(s), -1).length - 1;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    boolean has(String s) {
        return count(s) > 0;
    }

    /** The app sent a request whose log line holds s. */
    void sent(String s) throws Exception {
        assertTrue(server.requests(), server.requests().contains(s));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int i) {
        ServerRule.await(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The repair home with its modules and common repairs loaded. */
    DeviceActivity home() {
        // reached from the service hub (repairHomeOpensFromTheShell... test)
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        ListView repairs = ((PullToRefreshListView) device.findViewById(R.id.pls_data)).getRefreshableView();
        ServerRule.await(() -> repairs.getChildCount() == 2);
        return device;
    }

    @Test
    public void repairHomeOpensFromTheShellWithBannerModulesAndCommonRepairs() throws Exception {
        IndexActivity shell = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View helper = shell.findViewById(R.id.iv_server);
        long t = SystemClock.uptimeMillis();
        helper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        helper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        ServerActivity hub = Screens.next(shell);
        ServerRule.await(() -> "全国联保".equals(text(hub.getWindow().getDecorView(), R.id.tv_server_text)));
        hub.findViewById(R.id.tv_sbwx).performClick();
        DeviceActivity device = Screens.next(hub);
        ListView repairs = ((PullToRefreshListView) device.findViewById(R.id.pls_data)).getRefreshableView();
        ServerRule.await(() -> repairs.getChildCount() == 2);
        assertEquals("不脱水", text(repairs.getChildAt(1), R.id.tv_server_name));
        GridView modules = device.findViewById(R.id.gv_modules);
        assertEquals(2, modules.getAdapter().getCount());
        assertEquals(2, ((GridView) device.findViewById(R.id.gv_indictor)).getAdapter().getCount());
        assertEquals(View.VISIBLE, device.findViewById(R.id.rl_banner).getVisibility());
        sent("POST api/device_repair/order/rotation | access-token=tok7 |");
        sent("POST api/ysxapp/module-config | access-token=tok7 | type=device_repair_special |");
        sent("POST api/ysxapp/module-config | access-token=tok7 | type=device_repair_often |");
    }

    @Test
    public void commonRepairReadsAndIsRatedUsefulThenOffersTheRepairForm() throws Exception {
        DeviceActivity device = home();
        ListView repairs = ((PullToRefreshListView) device.findViewById(R.id.pls_data)).getRefreshableView();
        repairs.getChildAt(1).performClick();
        RepairDetailActivity detail = Screens.next(device);
        ServerRule.await(() -> text(detail.getWindow().getDecorView(), R.id.tv_problem).length() > 0);
        sent("module_id=12");
        assertEquals("不脱水怎么办", ((TextView) detail.findViewById(R.id.tv_problem)).getText().toString());
        MyJzvdStd video = detail.findViewById(R.id.jz_video);
        assertEquals(ServerRule.BASE + "/files/v/fix.mp4", video.jzDataSource.getCurrentUrl().toString());
        ImageView useful = detail.findViewById(R.id.iv_use);
        useful.performClick();
        ServerRule.await(() -> has("article-assess"));
        sent("device_article_id=21&type=1");
        ServerRule.await(() -> shadowOf(useful.getDrawable()).getCreatedFromResId() == R.drawable.ic_use_selected);
        assertTrue(!useful.hasOnClickListeners());

        detail.findViewById(R.id.btn_submit).performClick();
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(RepairSubmitActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("11", ((cn.melvalix.library.network.entity.VoRepair) form.getSerializableExtra("vo")).getId());
    }

    RepairSubmitActivity form() {
        DeviceActivity device = home();
        GridView modules = device.findViewById(R.id.gv_modules);
        modules.getChildAt(0).findViewById(R.id.btn_server).performClick();
        RepairSubmitActivity form = Screens.next(device);
        ServerRule.await(() -> ((GridView) form.findViewById(R.id.gv_devices)).getChildCount() == 2);
        return form;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void repairIsSubmittedWithRegionNameplatePhotoAndModel() throws Exception {
        RepairSubmitActivity form = form();
        sent("POST api/device_repair/order/form-config | access-token=tok7 | name=device_repair_apply |");
        assertEquals("整机报修", ((TextView) form.findViewById(R.id.tv_server_name)).getText().toString());
        type(form, R.id.edit_username, "张三");
        type(form, R.id.edit_mobile, "13800000000");
        type(form, R.id.edit_describe, "不脱水");
        EditText number = ((ViewGroup) form.findViewById(R.id.ll_form)).getChildAt(0).findViewById(R.id.edit_value);
        assertEquals("请输入设备编号", number.getHint().toString());
        number.setText("SN001");
        ((GridView) form.findViewById(R.id.gv_devices)).getChildAt(1).performClick();

        form.findViewById(R.id.tv_pcd).performClick();
        ListView regions = dialog().findViewById(R.id.lv_region);
        row(regions, 0).performClick();
        assertEquals("浙江", ((TextView) form.findViewById(R.id.tv_pcd)).getText().toString());

        GridView files = form.findViewById(R.id.gv_files);
        files.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PictureSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(form.getCacheDir(), "np.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        ServerRule.await(() -> has("upload/upload-file"));
        sent("POST upload/upload-file | access-token=tok7 | loginUserId=7 | files=file_");

        form.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(() -> has("create-order") && dialog().findViewById(R.id.btn_dialog_confirm) != null);
        sent("POST api/device_repair/order/create-order | access-token=tok7 | username=张三&mobile=13800000000&province=33"
                + "&city=0&area=0&device_type=B型&describe=不脱水&nameplate_pic=upload/np.png&number_card=&extend_data="
                + "[{\"name\":\"设备编号\",\"type\":\"text\",\"value\":\"SN001\"}]&level=1&title=设备报修&module_id=11&fault_num=1 |");
        assertEquals("报修已提交", ((TextView) dialog().findViewById(R.id.tv_dialog_msg)).getText().toString());
        dialog().findViewById(R.id.btn_dialog_confirm).performClick();
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(DeviceOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("901", detail.getStringExtra("id"));
    }

    @Test
    public void emptyRequiredFieldsAreRefusedInOrderAndTheDraftComesBackAfterLeaving() throws Exception {
        RepairSubmitActivity form = form();
        View submit = form.findViewById(R.id.btn_submit);
        String[][] steps = {{"请输入联系人姓名", "username"}, {"请输入联系电话", "mobile"}, {"请选择所在地区", "region"},
                {"请选择机型", "model"}, {"请描述设备故障", "describe"}, {"请输入设备编号", null}};
        for (String[] step : steps) {
            submit.performClick();
            assertEquals(step[0], Screens.toast());
            if (step[1] == null) break;
            switch (step[1]) {
                case "username": type(form, R.id.edit_username, "张三"); break;
                case "mobile": type(form, R.id.edit_mobile, "13800000000"); break;
                case "region":
                    form.findViewById(R.id.tv_pcd).performClick();
                    row(dialog().findViewById(R.id.lv_region), 0).performClick();
                    break;
                case "model": ((GridView) form.findViewById(R.id.gv_devices)).getChildAt(1).performClick(); break;
                default: type(form, R.id.edit_describe, "不脱水");
            }
        }
        assertTrue(!has("create-order"));

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(form);
        RepairSubmitActivity back = Robolectric.buildActivity(RepairSubmitActivity.class, form.getIntent()).setup().get();
        ServerRule.await(() -> "张三".equals(((TextView) back.findViewById(R.id.edit_username)).getText().toString()));
        assertEquals("13800000000", ((TextView) back.findViewById(R.id.edit_mobile)).getText().toString());
        assertEquals("不脱水", ((TextView) back.findViewById(R.id.edit_describe)).getText().toString());
        assertEquals("浙江", ((TextView) back.findViewById(R.id.tv_pcd)).getText().toString());
        ((EditText) ((ViewGroup) back.findViewById(R.id.ll_form)).getChildAt(0).findViewById(R.id.edit_value)).setText("SN001");
        back.findViewById(R.id.btn_submit).performClick();
        ServerRule.await(() -> has("create-order"));
        sent("province=33&city=0&area=0&device_type=B型&describe=不脱水");
    }
}
