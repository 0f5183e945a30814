/*
 * Logs any object at debug level, using its String.valueOf text.
 */
package cn.melvalix.library.baseui.util;

import android.util.Log;

/**
 * 描述 日志
 */
public class LogUtils {

    public static void LogD(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
