/*
 * Sets up the app process: it records itself as a static instance, sets the network layer's debug
 * flag, initializes the network, UI and device caches, listens for in-app login and logout
 * broadcasts for IM, and then requests the server's system configuration. A successful config
 * reply is saved in ConfigPrefs; IM login uses the access token of the cached user and, once
 * TUIKit accepts it, stores that token and turns on auto login in UserInfo, while logout clears
 * both.
 */
package qn.qianniangy.net;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.melvalix.library.baseui.BaseUi;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.BaseNet;
import cn.melvalix.library.network.BuildConfig;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.ApiConfig;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespConfig;
import cn.melvalix.library.network.entity.VoUser;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import qn.qianniangy.net.device.cache.DevicePrefs;
import qn.qianniangy.net.im.UserInfo;

/**
 * App 入口：初始化网络、界面库与缓存，拉取系统配置，处理 IM 登录/退出广播
 */
public class HostApp extends Application {
    private static final String TAG = "HostApp";
    /**
     * Set in onCreate, so both accessors return null before the application object has been
     * created.
     */
    private static HostApp sInstance;

    public static HostApp getInstance() {
        return sInstance;
    }

    public static HostApp instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Set before BaseNet.init so that network setup and later requests see this build's debug
        // flag.
        ApiConfig.isDebug = BuildConfig.IS_DEBUG;
        BaseNet.init(this);
        BaseUi.init(this);
        DevicePrefs.init(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.im.login");
        filter.addAction("com.im.logout");
        // Android 13 adds the export flag; RECEIVER_NOT_EXPORTED keeps other apps from delivering
        // com.im.login or com.im.logout to this receiver, while older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(imReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(imReceiver, filter);
        }

        // Runs last, after BaseNet.init, because the config request goes through the network layer
        // set up above.
        initConfig();
    }

    /**
     * 渠道名：清单 meta-data UMENG_CHANNEL，未配置时为 null
     */
    public String getChannelName() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data for the application, so
            // that case also yields null.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 系统配置（OSS 地址等），存入 ConfigPrefs
     */
    private void initConfig() {
        SysImpl.initConfig(this, false, new ApiCallBack<RespConfig>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespConfig model, int code) {
            }

            @Override
            public void onSuccess(RespConfig model) {
                // A null reply or missing data leaves the stored configuration untouched rather
                // than overwriting it.
                if (model != null && model.getData() != null) {
                    ConfigPrefs.saveObject(ConfigPrefs.CONFIG_INFO, model.getData());
                }
            }

            @Override
            public void onFail(int code) {
                LogUtil.e(TAG, "config fail:" + code);
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * com.im.login（userId、nickName）登录 IM，com.im.logout 退出 IM
     */
    private final BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.im.login".equals(intent.getAction())) {
                VoUser user = UserPrefs.getCacheUserInfo();
                // With no cached user the token is the empty string, and the login is still
                // attempted.
                final String token = user == null ? "" : user.getAccessToken();
                TUIKit.login(intent.getStringExtra("userId"), token, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The token captured above is stored only after TUIKit confirms the login,
                        // so a failed attempt leaves UserInfo as it was.
                        UserInfo.getInstance().setToken(token);
                        UserInfo.getInstance().setAutoLogin(true);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        LogUtil.e(TAG, "im login fail:" + errCode + "," + errMsg);
                    }
                });
            } else if ("com.im.logout".equals(intent.getAction())) {
                TUIKit.logout(new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Clears the saved token and auto login only on a confirmed logout; on
                        // error they stay set and the failure is only logged.
                        UserInfo.getInstance().setToken("");
                        UserInfo.getInstance().setAutoLogin(false);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        LogUtil.e(TAG, "im logout fail:" + errCode + "," + errMsg);
                    }
                });
            }
        }
    };
}
