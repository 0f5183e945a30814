/*
 * Shows a settings screen whose rows open other screens, sign the user out, or check for a newer
 * app build. The account rows and the push switch's listener are set up only when UserPrefs
 * reports a login. A version check writes its outcome into versionInfo and checkFailed, and
 * onFinish reads them to pick the update dialog or a toast. Tapping update first asks for storage
 * and phone-state permissions, and only granted starts downloadHostApkAndInstall. Download
 * callbacks post messages to handler, which updates the progress text, launches the package
 * installer or reports failure.
 */
package qn.qianniangy.net.user.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.download.OnDownloadListener;
import cn.melvalix.library.network.entity.RespVersion;
import cn.melvalix.library.network.entity.VersionDetail;
import cn.melvalix.library.network.entity.VoVersion;
import cn.melvalix.library.network.plugin.PluginManager;

import java.io.File;

import me.leolin.shortcutbadger.ShortcutBadger;

import qn.qianniangy.net.HostApp;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    private final static String TAG = "plugin-user:SettingActivity";

    /**
     * Push toggle. It gets a listener only when logged in, so when logged out toggling it saves
     * nothing.
     */
    private Switch tuisong;

    private TextView tv_pwd;
    private TextView tv_about;
    private TextView tv_logout;
    private TextView tv_ver;
    private TextView tv_exit;
    /**
     * One listener serves every row and dispatches on the clicked view's id; a view whose id
     * matches no branch does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_exit) {
                showDialogExit();
            } else if (id == R.id.tv_pwd) {
                Intent intent = new Intent(mContext, UpdatePwdActivity.class);
                startActivity(intent);
            } else if (id == R.id.tv_about) {
                Intent intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
            } else if (id == R.id.tv_ver) {
                // The version row runs a network check instead of opening a screen.
                _requestLastVer();
            } else if (id == R.id.tv_logout) {
                Intent intent = new Intent(mContext, LogoutActivity.class);
                startActivity(intent);
            }
        }
    };


    /**
     * Both fields are reset at the start of each check and written by its callbacks. versionInfo
     * is also read later by showDialogVer and downloadHostApkAndInstall, so it must stay set until
     * the download has started.
     */
    VoVersion versionInfo = null;
    boolean checkFailed = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setTitle(true, "设置");
        tuisong = findViewById(R.id.tuisong);
        findViewById(R.id.tv_exit).setOnClickListener(onClickListener);
        findViewById(R.id.tv_pwd).setOnClickListener(onClickListener);
        findViewById(R.id.tv_about).setOnClickListener(onClickListener);
        findViewById(R.id.tv_logout).setOnClickListener(onClickListener);

        tv_ver = findViewById(R.id.tv_ver);
        tv_ver.setOnClickListener(onClickListener);
        // The row shows the installed version name and doubles as the check-for-update button.
        String ver = SysHelper.getVersionName(mContext);
        tv_ver.setText(ver);


        // When logged out, the password, exit and logout rows are hidden, so none of their actions
        // can be reached.
        if (UserPrefs.isLogin()) {
            findViewById(R.id.ll_pwd).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_exit).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_logout).setVisibility(View.VISIBLE);

            // Defaults to true, so a user who never touched the switch sees push as on.
            boolean isOpen = UserPrefs.getPrefsBooleanValue("push_show", true);
            tuisong.setChecked(isOpen);
            tuisong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle is written at once under push_show; no other code here reads it
                    // back.
                    UserPrefs.setPrefsBooleanValue("push_show", isChecked);
                }
            });
        } else {
            findViewById(R.id.ll_pwd).setVisibility(View.GONE);
            findViewById(R.id.tv_exit).setVisibility(View.GONE);
            findViewById(R.id.tv_logout).setVisibility(View.GONE);
        }
    }


    private void showDialogExit() {
        // Confirmation dialog with cancel and exit buttons; only the exit button is given an
        // action.
        BaseDialog.showDialog(mContext, null, "确定要退出登录吗？", "取消", "退出", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sign-out order: clear the launcher badge, store null as the user object,
                // broadcast a zero cart count and an IM logout so listeners elsewhere reset, then
                // return to the index screen.
                ShortcutBadger.removeCount(mContext);

                UserPrefs.saveObject("user_info", null);

                Intent intentCart = new Intent();
                intentCart.setAction("UPDATE.CART.MSG");
                intentCart.putExtra("count", 0);
                sendBroadcast(intentCart);

                // 通知IM退出登录
                Intent intentIM = new Intent();
                intentIM.setAction("com.im.logout");
                sendBroadcast(intentIM);

                // CLEAR_TOP with SINGLE_TOP reuses an existing IndexActivity in the task and
                // finishes this activity and anything above it. tabIndex 4 selects the tab to
                // show.
                Intent intent = new Intent(mContext, IndexActivity.class);
                intent.putExtra("tabIndex", 4);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }, false);
    }

    /**
     * 请求APP最新版本信息
     */
    private void _requestLastVer() {
        // Reset so a result from an earlier check can neither open the dialog nor suppress the
        // up-to-date toast.
        versionInfo = null;
        checkFailed = false;
        SysImpl.initVersion(this, true, new ApiCallBack<RespVersion>() {

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍侯...");
            }

            @Override
            public void onHandle(RespVersion response, int code) {
            }

            // A null response or null data is treated as already up to date. Only a non-null
            // detail leaves versionInfo set for onFinish.
            @Override
            public void onSuccess(RespVersion response) {
                if (response == null) {
                    BaseToast.showToast(mContext, "已是最新版本");
                    return;
                }
                VersionDetail detail = response.getData();
                if (detail == null) {
                    BaseToast.showToast(mContext, "已是最新版本");
                    return;
                }
                versionInfo = detail.getVersionDetail();
            }

            @Override
            public void onFail(int code) {
                // Marks the failure so onFinish does not add an up-to-date toast after this one.
                checkFailed = true;
                BaseToast.showToast(mContext, "检测失败");
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            // Closes the loading dialog opened in onStart. It then shows the update dialog when a
            // version detail arrived, and otherwise an up-to-date toast unless onFail already
            // reported failure.
            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                if (versionInfo != null) {
                    showDialogVer();
                } else if (!checkFailed) {
                    BaseToast.showToast(mContext, "已是最新版本");
                }
            }
        });
    }


    /**
     * 检查更新
     */
    private void showDialogVer() {
        // Fills the update dialog from versionInfo; a newversion of 2.1.0 shows as "版本：V2.1.0",
        // followed by the change text.
        View viewVer = getLayoutInflater().inflate(R.layout.view_dialog_version, null);
        TextView tv_ver_info = viewVer.findViewById(R.id.tv_ver_info);
        tv_ver_info.setText("版本：V" + versionInfo.getNewversion());
        TextView tv_update_content = viewVer.findViewById(R.id.tv_update_content);
        tv_update_content.setText(versionInfo.getContent());
        TextView tv_ver_cancel = viewVer.findViewById(R.id.tv_ver_cancel);
        tv_ver_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });
        TextView tv_ver_update = viewVer.findViewById(R.id.tv_ver_update);
        tv_ver_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update goes through the permission check; the download itself begins only from
                // granted.
                initFilePermission();
            }
        });
        // For a forced update cancel is hidden, leaving update as the only button.
        if (versionInfo.isForce()) {
            tv_ver_cancel.setVisibility(View.GONE);
        }
        BaseDialog.showDialogVersion(this, viewVer);
    }

    /**
     * 初始化文件权限
     */
    private String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Request code for the permission request; onRequestPermissionsResult answers only this one.
     */
    private final int mRequestCode = 0x400;
    /**
     * Callback from the latest requestPermissions call, kept so onRequestPermissionsResult can
     * reach it; each new call replaces it.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;

    /**
     * All three permissions in mPermissionList must be held before the download runs; a denial
     * only shows a toast and leaves the version dialog open.
     */
    private void initFilePermission() {
        requestPermissions(this, mPermissionList, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                // The version dialog is dismissed before the download starts, so the loading
                // dialog it opens stays on screen, as in PowerUpdateActivity.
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
     * Receives the outcome, either at once when nothing is missing or later from
     * onRequestPermissionsResult.
     */
    interface RequestPermissionCallBack {
        /**
         * 授权通过
         */
        void granted();

        /**
         * 授权拒绝
         */
        void denied();
    }

    /**
     * 记录权限回调并拼接要申请的权限
     *
     * @param permissions 要申请的权限集合
     */
    public void requestPermissions(Context context, String[] permissions, RequestPermissionCallBack requestPermissionCallBack) {
        // The callback is stored; a permission still missing is asked for at runtime and the answer
        // arrives in onRequestPermissionsResult, otherwise granted runs at once. The string built
        // below is not used.
        this.mRequestPermissionCallBack = requestPermissionCallBack;
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = permissions.length; i < size; i++) {
            sb.append(permissions[i] + "\r\n");
        }
        // The first missing permission triggers one request for the whole array, and the method
        // returns without calling either callback; the answer comes back asynchronously.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                // The cast requires context to be an Activity; the only caller here passes this.
                ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                return;
            }
        }
        // Reached only when every permission is already held, so granted runs synchronously inside
        // this call.
        mRequestPermissionCallBack.granted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored. An empty array, which Android returns when
        // the request is cancelled, reports neither outcome.
        if (requestCode != mRequestCode || grantResults.length == 0) {
            return;
        }
        // One denial fails the whole request; for example, storage granted but phone state denied
        // calls denied.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                mRequestPermissionCallBack.denied();
                return;
            }
        }
        mRequestPermissionCallBack.granted();
    }


    private void downloadHostApkAndInstall() {
        // Text starts at 0% and is rewritten by handler messages with what 1.
        BaseDialog.showDialogLoading(mContext, "正在下载，请稍候（0%)...");
        // silent is true only when the host channel name equals "semPhone" exactly; it is passed
        // straight to downHostApk.
        boolean silent = TextUtils.equals(HostApp.getInstance().getChannelName(), "semPhone");
        // Each callback only posts a Message to handler: what 1 carries progress, 2 carries the
        // apk path in its Bundle, and 4 signals failure. Dialog and install work therefore run on
        // the handler's thread.
        PluginManager.getInstance().downHostApk(mContext, versionInfo, silent, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String url, File apkFile) {
                // 安装包下载成功，处理安装
                Message message = Message.obtain();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("apk_path", apkFile.getPath());
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onDownloading(String url, double progress) {
                // 安装包下载进度
                Message message = Message.obtain();
                // progress is treated as a 0–1 fraction and truncated, so 0.375 becomes arg1 37.
                message.arg1 = (int) (progress * 100);
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloadFailed(String url, Exception e) {
                // 下载失败，提示用户
                Message message = Message.obtain();
                message.what = 4;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Values above 100 are skipped, so the text never shows more than 100%.
                    if (msg.arg1 <= 100) {
                        BaseDialog.updateDialogText("正在下载，请稍候（" + msg.arg1 + "%)...");
                    }
                    break;
                case 2:
                    BaseDialog.dismissDialog();
                    Bundle bundle = msg.getData();
                    String path = bundle.getString("apk_path");
                    File apkFile = new File(path);
                    Intent intentInstall = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intentInstall.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                        Uri apkUri = FileProvider.getUriForFile(SettingActivity.this, mContext.getPackageName() + ".fileProvider", apkFile);
                        intentInstall.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标应用一个临时授权
                        intentInstall.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // 给目标应用一个写权限
                    } else {
                        intentInstall.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The installer is started only if some activity resolves the intent;
                    // otherwise nothing happens and no message is shown. NEW_TASK is added on both
                    // API branches.
                    if (getPackageManager().queryIntentActivities(intentInstall, 0).size() > 0) {
                        intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentInstall);
                    }
                    break;
                case 4:
                    // Closes the progress dialog before reporting the failed download.
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, "安装包下载失败");
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }


    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
