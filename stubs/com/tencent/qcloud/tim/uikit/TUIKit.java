// Stand-in for the IM UI kit's entry class TUIKit (library not served), written from the app's calls.
package com.tencent.qcloud.tim.uikit;

import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {

    /**
     * Listeners for the IM service's events. The stand-in service never forces the account
     * offline nor lets the user signature expire, so nothing is sent to them.
     */
    private static final List<IMEventListener> sIMEventListeners = new CopyOnWriteArrayList<>();

    public static void addIMEventListener(IMEventListener listener) {
        sIMEventListeners.add(listener);
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sIMEventListeners.remove(listener);
    }

    /**
     * No IM service runs behind the stand-in: a log-in with a user id succeeds, one without fails
     * as the service would refuse it; a log-out always succeeds.
     */
    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        if (TextUtils.isEmpty(userid)) {
            callback.onError("TUIKit", -1, "invalid userid");
        } else {
            callback.onSuccess(null);
        }
    }

    public static void logout(IUIKitCallBack callback) {
        callback.onSuccess(null);
    }
}
