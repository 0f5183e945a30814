/*
 * Keeps a static list of registered activities, so callers can finish or look for open instances
 * of a class. Matching uses the exact class, so subclasses never match.
 */
package cn.melvalix.library.baseui.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 存活页面登记：BaseActivity 在 onCreate 登记、onDestroy 注销
 */
public class ActivityUtil {
    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** 关闭该类的全部页面 */
    public static void finishActivity(Class<?> cls) {
        // The loop walks a copy, so the live list may change without breaking iteration.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /** 该类是否有未关闭的页面 */
    public static boolean hasActivity(Class<?> cls) {
        for (Activity activity : activityList) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
