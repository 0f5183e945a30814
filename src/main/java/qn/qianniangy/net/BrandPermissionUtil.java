/*
 * Sends the user to a settings screen for drawing over other apps, picking the screen by device
 * maker, or to the app detail page as a fallback; both start it for a result with the same request
 * code, so one onActivityResult branch covers either path.
 */
package qn.qianniangy.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 打开悬浮窗授权页面，结果以请求码 818 返回
 */
public class BrandPermissionUtil {
    private static final int REQUEST_OVERLAY = 818;

    /**
     * 小米打开 MIUI 权限编辑页，其他品牌打开系统悬浮窗设置；打不开时抛出异常，由调用方改开应用详情
     */
    public static void switchBrandPermission(Context context) {
        // The context must be an Activity, because the intent is started for a result through a
        // cast.
        Intent intent;
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", context.getPackageName());
        } else {
            // The package: URI opens this app's own entry rather than the list of all apps.
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        }
        ((Activity) context).startActivityForResult(intent, REQUEST_OVERLAY);
    }

    /**
     * 应用详情页
     */
    public static void gotoDefaultAppDetail(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, REQUEST_OVERLAY);
    }
}
