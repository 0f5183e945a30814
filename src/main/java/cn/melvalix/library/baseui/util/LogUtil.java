/*
 * Thin wrappers over android.util.Log at four levels; the one-argument error uses a fixed tag.
 * String.valueOf turns a null message into the text "null".
 */
package cn.melvalix.library.baseui.util;

import android.util.Log;

/**
 * 描述 日志
 */
public class LogUtil {
    private static final String TAG = "baseui";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
