/*
 * Shows an upgrade-reminder screen with the installed version name and an update button that asks
 * the server for the latest version. The request callbacks store the version data in versionInfo
 * and a failure flag in checkFailed, and onFinish uses both to choose between the upgrade dialog
 * and a toast. Confirming the dialog requests storage and phone-state permissions, then downloads
 * the new APK through PluginManager. Progress, success and failure are relayed as messages to a
 * Handler, which updates the loading dialog and launches the package installer. Back sends the
 * task to the background instead of closing the screen.
 */
package qn.qianniangy.net;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.download.OnDownloadListener;
import cn.melvalix.library.network.entity.RespVersion;
import cn.melvalix.library.network.entity.VersionDetail;
import cn.melvalix.library.network.entity.VoVersion;
import cn.melvalix.library.network.plugin.PluginManager;

import java.io.File;
import java.util.List;

import qn.qianniangy.net.umeng.UmApp;

/**
 * Description: 升级提醒
 */
public class PowerUpdateActivity extends BaseActivity {

    private static final String TAG = "PowerUpdateActivity";
    private TextView tv_ver;
    private TextView tv_update;

    /**
     * Only the update button id is handled; clicks on any other view fall through the switch and
     * do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_update:
                    _requestLastVer();
                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_power_update;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setTitle(false, "升级提醒");
        tv_ver = (TextView) findViewById(R.id.tv_ver);
        tv_ver.setText(SysHelper.getVersionName(mContext));
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_update.setOnClickListener(onClickListener);
    }

    /**
     * Set by onSuccess and read by onFinish and showDialogVer; still null after a request means no
     * newer version was found or the check failed.
     */
    VoVersion versionInfo = null;
    /**
     * Lets onFinish tell a failed check from an up-to-date result, so the failure toast is not
     * followed by an up-to-date toast.
     */
    boolean checkFailed = false;
    private void _requestLastVer() {
        // Both are reset before each request so a second tap never reuses the previous answer.
        versionInfo = null;
        checkFailed = false;
        SysImpl.initVersion(this, true,new ApiCallBack<RespVersion>() {
            @Override
            public void onHandle(RespVersion resp, int statusCode) {

            }

            @Override
            public void onUpProgress(long totalSize, long size, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(RespVersion resp) {
                // A null response or null data leaves versionInfo null; onFinish then sees
                // checkFailed false and shows the up-to-date toast as well.
                if (resp == null) {
                    BaseToast.showToast(mContext, "已是最新版本");
                    return;
                }
                VersionDetail detail = resp.getData();
                if (detail == null) {
                    BaseToast.showToast(mContext, "已是最新版本");
                    return;
                }
                versionInfo = detail.getVersionDetail();
            }

            @Override
            public void onFail(int state) {
                checkFailed = true;
                BaseToast.showToast(mContext, "检测失败");
            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍侯...");
            }

            @Override
            public void onFinish() {
                // Runs after success or failure: the loading dialog is closed first, then the
                // upgrade dialog or the up-to-date toast is shown.
                BaseDialog.dismissDialog();

                if (versionInfo != null) {
                    showDialogVer();
                } else if (!checkFailed) {
                    BaseToast.showToast(mContext, "已是最新版本");
                }
            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * 版本升级弹框
     */
    private void showDialogVer() {
        // Reads versionInfo directly, so it must run only after onSuccess has set it, which
        // onFinish checks.
        View dialogView = getLayoutInflater().inflate(R.layout.view_dialog_version, null);
        TextView tv_ver_info = (TextView) dialogView.findViewById(R.id.tv_ver_info);
        tv_ver_info.setText("版本：V" + versionInfo.getNewversion());

        TextView tv_update_content = (TextView) dialogView.findViewById(R.id.tv_update_content);
        tv_update_content.setText(versionInfo.getContent());

        TextView tv_ver_cancel = (TextView) dialogView.findViewById(R.id.tv_ver_cancel);
        tv_ver_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });

        TextView tv_ver_update = (TextView) dialogView.findViewById(R.id.tv_ver_update);
        tv_ver_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while permissions are requested; granted() dismisses it
                // just before the download starts.
                initFilePermission();
            }
        });
        // With cancel hidden, update is the only way out of the dialog.
        if (versionInfo.isForce()) {//强制性升级
            tv_ver_cancel.setVisibility(View.GONE);
        }
        BaseDialog.showDialogVersion(this, dialogView);
    }

    /**
     * Carries the asynchronous permission answer back to the code that asked for it.
     */
    interface RequestPermissionCallBack {
        void granted();    //获取权限成功
        void denied();     //权限被拒绝
    }
    //权限里面的一个文件操作权限组
    private String[] mPermissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Tags the request so onRequestPermissionsResult ignores results from any other permission
     * request.
     */
    private final int mRequestCode = 1024;//权限请求码
    /**
     * Holds only the latest callback; each requestPermissions call replaces it.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;//权限请求成功回调接口

    private void initFilePermission() {
        requestPermissions(this, mPermissionList, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                BaseDialog.dismissDialog();
                downloadHostApkAndInstall();
            }

            @Override
            public void denied() {
                BaseToast.showToast(mContext, "请打开文件存储权限");
            }
        });
    }

    /**
     * If any listed permission is missing, the whole array is requested and the answer arrives
     * later in onRequestPermissionsResult; if all are already held, granted() runs immediately.
     */
    public void requestPermissions(Context context, String[] array, RequestPermissionCallBack back) {
        this.mRequestPermissionCallBack = back;
        for (String permission : array) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, array, mRequestCode);
                return;
            }
        }
        back.granted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers an empty grantResults array when the request is interrupted, so that
        // case calls neither granted() nor denied().
        if (requestCode != mRequestCode || mRequestPermissionCallBack == null || grantResults.length == 0) {
            return;
        }
        // Every permission must be granted; a single refusal, for example phone state denied while
        // storage is allowed, calls denied().
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mRequestPermissionCallBack.denied();
                return;
            }
        }
        mRequestPermissionCallBack.granted();
    }


    private void downloadHostApkAndInstall() {
        // True only when the channel name equals that fixed string; passed to downHostApk together
        // with versionInfo.
        final boolean is_sem = TextUtils.equals(HostApp.getInstance().getChannelName(), "semPhone");

        // The loading dialog starts at 0%, and the Handler rewrites its text as progress messages
        // arrive.
        BaseDialog.showDialogLoading(mContext, "正在下载，请稍候（0%)...");
        PluginManager.getInstance().downHostApk(mContext,versionInfo, is_sem, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path, File file) {
                // Download callbacks reach the Handler through message codes: 1 for progress, 2
                // for success with the APK path in the bundle, and 4 for failure.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("apk_path", file.getPath());
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onDownloading(String uri, double v) {
                Message msg = Message.obtain();
                // The fraction is scaled to a percentage and truncated; for example, 0.375 becomes
                // 37.
                msg.arg1 = (int) (v * 100);
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onDownloadFailed(String path, Exception e) {
                Message msg = Message.obtain();
                msg.what = 4;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Built without a Looper argument, it binds to the thread that creates the activity, so the
     * dialog and install work in handleMessage run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://下载中
                    // Values above 100 are skipped, so the dialog never shows more than 100%.
                    if (msg.arg1 <= 100) {
                        BaseDialog.updateDialogText("正在下载，请稍候（" + msg.arg1 + "%)...");
                    }
                    break;
                case 2://下载完成并安装
                    BaseDialog.dismissDialog();
                    Bundle b = msg.getData();
                    File file = new File(b.getString("apk_path"));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri data = FileProvider.getUriForFile(PowerUpdateActivity.this, "qn.qianniangy.net.fileprovider", file);
                        intent.setDataAndType(data, "application/vnd.android.package-archive");
                        // 给目标应用一个临时授权
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The installer starts only if some activity can handle the APK view intent;
                    // otherwise the dialog is already closed and nothing else happens.
                    List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
                    if (list.size() > 0) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    //安装
                    break;
                case 4://下载失败
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, "安装包下载失败");
                    break;
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Moves the whole task to the background, so Back never returns from this screen into the
        // rest of the app.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            moveTaskToBack(true);
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp is told about each resume and pause of this screen, paired with onPause below.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

}
