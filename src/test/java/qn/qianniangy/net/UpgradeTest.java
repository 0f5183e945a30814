/*
 * Drives the upgrade screen against the ServerRule set "app", using answer to overwrite the served
 * JSON for each case. Before each test the home shell receives a 1001 answer and starts
 * PowerUpdateActivity, which is kept in update and finished after the test. check taps the update
 * button and waits for either the version dialog or a toast. Tests cover a new version downloaded
 * and handed to the package installer, an up-to-date answer, a forced update with refused storage
 * permission, and a failed package download.
 */
package qn.qianniangy.net;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import qn.qianniangy.net.index.ui.IndexActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    @Rule
    public ServerRule server = new ServerRule("app");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in openUpgrade and finished in close; every helper and test acts on this screen.
     */
    private PowerUpdateActivity update;

    /**
     * Writes json as the answer for the given API path, replacing the file there, so later
     * requests to that path get it.
     */
    private void answer(String api, String json) throws Exception {
        Files.write(new File(server.data, api + ".json").toPath(), json.getBytes(UTF_8));
    }

    /** A request of the home shell is answered with code 1001: the shell opens the upgrade screen. */
    @Before
    public void openUpgrade() throws Exception {
        answer("api/foot/open-image", "{\"code\":1001,\"msg\":\"请升级\"}");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ServerRule.await(() -> shadowOf(index).peekNextStartedActivity() != null);
        // The one activity the shell started is taken as the update screen.
        update = Screens.next(index);
        // The screen shows the current version, 1.0.
        assertEquals("1.0", ((TextView) update.findViewById(R.id.tv_ver)).getText().toString());
    }

    /** The app's list of open screens outlives the test: the screen is closed, or the next test's shell sees it open. */
    @After
    public void close() {
        update.finish();
    }

    private Dialog check() {
        // Without the reset, a toast left over from an earlier check would end the wait at once.
        ShadowToast.reset();
        update.findViewById(R.id.tv_update).performClick();
        // The version dialog counts only once its tv_ver_info view exists; either that or any
        // toast ends the wait.
        ServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ver_info) != null || Screens.toast() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newVersionDownloadsThePackageAndAsksToInstallIt() throws Exception {
        // Grants the three permissions that the forced-update test must answer through
        // onRequestPermissionsResult.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_PHONE_STATE);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallerActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        // Registers an activity that handles ACTION_VIEW for the package-archive MIME type, so the
        // install intent resolves to it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);

        Dialog dialog = check();
        assertEquals("版本：V2.0.0", text(dialog, R.id.tv_ver_info));
        assertEquals("修复若干问题", text(dialog, R.id.tv_update_content));
        // A non-forced version keeps the cancel button visible; the forced one in the next test
        // hides it.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_ver_cancel).getVisibility());
        dialog.findViewById(R.id.tv_ver_update).performClick();
        ServerRule.await(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through the app's FileProvider content URI, and the file name
        // carries the version: app_2.0.0.apk.
        assertTrue(install.getData().toString(), install.getData().toString().startsWith("content://qn.qianniangy.net.fileprovider/"));
        assertTrue(install.getData().toString().endsWith("app_2.0.0.apk"));
        String log = server.requests();
        assertTrue(log, log.contains("GET api/default/version | access-token= |"));
        // The package itself is fetched from the files path of the same server.
        assertTrue(log, log.contains("GET /files/app.apk\n"));
    }

    @Test
    public void latestVersionRefusedPermissionForcedUpdateAndFailedDownload() throws Exception {
        // An answer with empty data gives only the up-to-date toast; check's dialog is not used.
        answer("api/default/version", "{\"code\":0,\"msg\":\"ok\",\"data\":{}}");
        check();
        assertEquals("已是最新版本", Screens.toast());

        // Version 3.0.0, forced, with a download URL the server has no file for.
        answer("api/default/version", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"version_detail\":{\"newversion\":\"3.0.0\","
                + "\"download_url\":\"" + ServerRule.BASE + "/files/none.apk\",\"is_force\":true}}}");
        Dialog dialog = check();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_ver_cancel).getVisibility());
        dialog.findViewById(R.id.tv_ver_update).performClick();
        String[] asked = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_PHONE_STATE};
        // Answers the permission request directly with request code 1024 and write storage denied;
        // the screen responds with a toast asking for file storage permission.
        update.onRequestPermissionsResult(1024, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("请打开文件存储权限", Screens.toast());

        shadowOf(app).grantPermissions(asked);
        // With every permission granted, a second tap starts the download, and the missing file
        // ends in the download-failed toast.
        dialog.findViewById(R.id.tv_ver_update).performClick();
        ServerRule.await(() -> "安装包下载失败".equals(Screens.toast()));
    }
}
