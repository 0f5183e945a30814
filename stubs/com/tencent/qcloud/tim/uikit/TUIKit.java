// Stand-in for the IM UI kit's entry class TUIKit (library not served), written from the app's calls.
package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;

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
}
