/*
 * Reports facts about the device: the app's own version name, whether a network connection is up,
 * and whether each of three other apps is installed. It can also launch the app named in
 * HST_PACKAGE. The three install checks share isInstalled, which asks PackageManager for the
 * package and treats NameNotFoundException as absent.
 */
package cn.melvalix.library.network;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's version, the network state and the other apps that payment and meetings hand off to.
 */
public class SysHelper {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    /** the video-conference client that meetings are joined in */
    private static final String HST_PACKAGE = "com.fsmeeting.hst";

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string, not null, when the app's own package lookup fails.
            return "";
        }
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so that case reads
        // as disconnected.
        return info != null && info.isConnected();
    }

    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, ALIPAY_PACKAGE);
    }

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, WEIXIN_PACKAGE);
    }

    public static boolean isHstInstalled(Context context) {
        return isInstalled(context, HST_PACKAGE);
    }

    public static void openHST(Context context) {
        // This is null when the package is missing or has no launcher activity, and then nothing
        // is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(HST_PACKAGE);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra detail; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
