/*
 * Static hooks that take the Activity at resume and pause; both bodies are empty.
 */
package qn.qianniangy.net.umeng;

import android.app.Activity;

/**
 * 页面统计。统计服务未接入（stand-in），进入与离开页面不做记录
 */
public class UmApp {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
