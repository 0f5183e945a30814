/*
 * Keeps a vendor push token in a process-wide singleton and later hands it to the IM SDK as its
 * offline push config. setThirdPushToken must run before setPushTokenToTIM, because
 * setPushTokenToTIM returns early when no token is stored. The SDK's answer is only logged and
 * never retried.
 */
package qn.qianniangy.net.im.thirdpush;

import android.text.TextUtils;

import cn.melvalix.library.baseui.util.LogUtil;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

/**
 * 厂商推送 token，上报给 IM 作离线推送
 */
public class ThirdPushTokenMgr {
    private static final String TAG = ThirdPushTokenMgr.class.getSimpleName();
    /**
     * IM 控制台为小米推送证书分配的 ID；本工程未配置证书
     */
    private static final long XIAOMI_PUSH_BUSINESS_ID = 0;
    private static final ThirdPushTokenMgr sInstance = new ThirdPushTokenMgr();

    private String mThirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return sInstance;
    }

    public void setThirdPushToken(String token) {
        mThirdPushToken = token;
    }

    public void setPushTokenToTIM() {
        // TextUtils.isEmpty is true for both null and "", so an unset or blank token skips
        // registration with only a warning.
        if (TextUtils.isEmpty(mThirdPushToken)) {
            LogUtil.w(TAG, "setPushTokenToTIM: no token");
            return;
        }
        // Builds the config from the business id constant and the stored token.
        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(XIAOMI_PUSH_BUSINESS_ID, mThirdPushToken);
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e(TAG, "setOfflinePushConfig failed: " + code + "," + desc);
            }

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "setOfflinePushConfig success");
            }
        });
    }
}
