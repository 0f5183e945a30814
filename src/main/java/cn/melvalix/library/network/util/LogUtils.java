/*
 * Wraps android.util.Log so each of the four levels writes only when the build constant
 * IS_SHOW_LOG is true, letting one build flag silence all of these calls without touching the
 * callers.
 */
package cn.melvalix.library.network.util;

import android.util.Log;

import cn.melvalix.library.network.BuildConfig;

public class LogUtils {

    public static boolean getLogOpen() {
        return BuildConfig.IS_SHOW_LOG;
    }

    public static void LogV(String tag, String msg) {
        if (getLogOpen()) Log.v(tag, msg);
    }

    public static void LogD(String tag, String msg) {
        if (getLogOpen()) Log.d(tag, msg);
    }

    public static void LogI(String tag, String msg) {
        if (getLogOpen()) Log.i(tag, msg);
    }

    public static void LogE(String tag, String msg) {
        if (getLogOpen()) Log.e(tag, msg);
    }
}
