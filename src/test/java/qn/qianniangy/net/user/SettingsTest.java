/*
 * Exercises the settings screen reached from the mine tab's gear icon. It covers the version check
 * with its forced update and download, a failing download, the about page and its agreement links,
 * the push switch, and logging out. The @Before logs in and keeps both the shell and the settings
 * activity, because the log-out test reopens settings from that same shell as a guest. Replies
 * come from the user/account folder, and some tests overwrite a reply file under server.data to
 * reach another branch.
 */
package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.melvalix.library.network.UserPrefs;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.user.api.UserWap;
import qn.qianniangy.net.user.ui.AboutActivity;
import qn.qianniangy.net.user.ui.SettingActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public ServerRule server = new ServerRule("user/account");
    private IndexActivity index;
    private SettingActivity setting;

    @Before
    public void openSettings() {
        Screens.login();
        index = Mine.open(server);
        Mine.view(index, R.id.iv_setting).performClick();
        setting = Mine.next(index);
    }

    @Test
    public void versionCheckOffersForcedUpdateAndDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The update path uses storage and phone-state permissions. Granting them on the shadow
        // application lets the download run without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // This registers an activity for VIEW of the APK MIME type, so the install intent started
        // after the download resolves in the shadow package manager.
        ComponentName installer = new ComponentName("installer", "installer.Install");
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apk);

        setting.findViewById(R.id.tv_ver).performClick();
        // The version dialog only appears once the version reply arrives. That is why the wait
        // looks for its tv_ver_info view, not just any dialog.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ver_info) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本：V2.0.0", ((TextView) dialog.findViewById(R.id.tv_ver_info)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        // A forced update hides the dialog's cancel option, leaving only the update button.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_ver_cancel).getVisibility());

        dialog.findViewById(R.id.tv_ver_update).performClick();
        // Mine.started waits for the install intent. By then the served file, whose body is "apk",
        // has been written to apk/app_2.0.0.apk under the external cache dir.
        Intent install = Mine.started(setting);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("apk", new String(Files.readAllBytes(new File(app.getExternalCacheDir(), "apk/app_2.0.0.apk").toPath())));

        // A version reply with no data means no newer version, which the screen reports only by a
        // toast.
        Files.write(new File(server.data, "api/default/version.json").toPath(), "{\"code\":0,\"msg\":\"ok\"}".getBytes());
        setting.findViewById(R.id.tv_ver).performClick();
        ServerRule.await(() -> "已是最新版本".equals(Screens.toast()));
    }

    @Test
    public void downloadShowsItsProgressDialogAndAFailureClosesIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // This points download_url at none.apk under the server base so the download fails.
        // is_force true keeps the same update button as the first test.
        Files.write(new File(server.data, "api/default/version.json").toPath(), ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"version_detail\":{\"newversion\":\"3.0.0\","
                + "\"download_url\":\"" + ServerRule.BASE + "/files/none.apk\",\"is_force\":true}}}").getBytes("UTF-8"));
        setting.findViewById(R.id.tv_ver).performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ver_update) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ver_update).performClick();
        // The update tap puts up a progress dialog, now the latest one. The failure toast must
        // come with that dialog dismissed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        ServerRule.await(() -> "安装包下载失败".equals(Screens.toast()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void aboutShowsVersionAndOpensAgreements() {
        setting.findViewById(R.id.tv_about).performClick();
        AboutActivity about = Mine.next(setting);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_ver)).getText().toString());
        // The agreement links only get a click listener once their reply has loaded, so tapping
        // earlier would do nothing.
        ServerRule.await(() -> about.findViewById(R.id.tv_service_agrement).hasOnClickListeners());
        about.findViewById(R.id.tv_service_agrement).performClick();
        // The service agreement URL comes from the server reply, while the privacy link opens the
        // fixed UserWap.WAP_YINSI.
        assertEquals(ServerRule.BASE + "/files/service.html", Mine.started(about).getStringExtra("url"));
        about.findViewById(R.id.tv_yinsi_agrement).performClick();
        assertEquals(UserWap.WAP_YINSI, Mine.started(about).getStringExtra("url"));
    }

    @Test
    public void pushSwitchIsKeptAndLogOutReturnsToGuestMineTab() {
        Switch push = setting.findViewById(R.id.tuisong);
        // The switch starts checked, and one click must store push_show as false. It is read with
        // a default of true, so a missing key fails the check.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(UserPrefs.getPrefsBooleanValue("push_show", true));

        setting.findViewById(R.id.tv_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // Confirming log-out starts the shell again with tabIndex 4 and clears the login flag.
        Intent home = Mine.started(setting);
        assertEquals(4, home.getIntExtra("tabIndex", 0));
        assertFalse(UserPrefs.isLogin());

        Mine.view(index, R.id.iv_setting).performClick();
        SettingActivity guest = Mine.next(index);
        // Reopening settings as a guest must hide tv_exit, tv_logout and ll_pwd.
        assertEquals(View.GONE, guest.findViewById(R.id.tv_exit).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.ll_pwd).getVisibility());
    }
}
