// Stand-in for the EFS SDK's NetworkUtil (library not served), written from the app's calls.
package com.efs.sdk.base.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class NetworkUtil {

    /**
     * The kind of the active network in lower case ("wifi", "mobile", ...), or "none" when not
     * connected.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "none";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String typeName = networkInfo.getTypeName();
        return typeName == null ? "unknown" : typeName.toLowerCase(Locale.ROOT);
    }
}
