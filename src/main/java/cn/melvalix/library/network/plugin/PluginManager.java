/*
 * Fetches a new version's package through the shared DownloadUtil into an apk folder under the
 * external cache directory, naming the file after the version, so version 2.1 is saved as
 * app_2.1.apk.
 */
package cn.melvalix.library.network.plugin;

import android.content.Context;

import cn.melvalix.library.network.download.DownloadUtil;
import cn.melvalix.library.network.download.OnDownloadListener;
import cn.melvalix.library.network.entity.VoVersion;

/**
 * Downloads the installation package of a new version into the app's cache folder.
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void downHostApk(Context context, VoVersion version, boolean silentChannel, OnDownloadListener listener) {
        String dir = context.getExternalCacheDir() + "/apk";
        // Results reach the caller only through the listener; the method itself returns nothing.
        DownloadUtil.get().download("apk", version.getDownloadUrl(), dir, "app_" + version.getNewversion() + ".apk", 0, listener);
    }
}
