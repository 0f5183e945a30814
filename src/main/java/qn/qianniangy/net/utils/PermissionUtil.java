/*
 * Reports whether the app may draw windows over other apps, asking the system only on API 23 and
 * above.
 */
package qn.qianniangy.net.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限
 */
public class PermissionUtil {

    /**
     * 是否可以显示悬浮窗（6.0 以下安装即授予）
     */
    public static boolean commonROMPermissionCheck(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer reflects the current system setting, so it can change after the user
            // visits the settings screen.
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
