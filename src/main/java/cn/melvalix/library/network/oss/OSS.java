package cn.melvalix.library.network.oss;

import android.app.Application;

/**
 * Object storage: files are addressed by the OSS base of the server's config (ConfigPrefs.getOssUrl),
 * so nothing needs setting up here.
 */
public class OSS {
    public static void init(Application application) {
    }
}
