// Stand-in for the call kit's AVCallManager (library not served), written from the app's calls.
package com.tencent.liteav;

import android.util.Log;

import java.util.List;

public class AVCallManager {

    private static final String TAG = "AVCallManager";
    private static AVCallManager sInstance;

    /**
     * The call waiting to be started; the call kit would fill these when a call comes in.
     */
    public static Object modelData;
    public static List<String> userIdListData;
    public static int callTypeData;

    public static synchronized AVCallManager getInstance() {
        if (sInstance == null) {
            sInstance = new AVCallManager();
        }
        return sInstance;
    }

    /**
     * There is no call service behind this stand-in, so no call screen opens; the request is logged.
     */
    public static void startCall(Object model, List<String> userIdList, int callType) {
        Log.i(TAG, "startCall: no call service, type " + callType + ", users " + userIdList + ", model " + model);
    }
}
