/*
 * Gives the picture selector a local file path for a remote URL by downloading it through Glide's
 * download-only request. One shared instance comes from createCacheEngine.
 */
package qn.qianniangy.net.sub.picture;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

/**
 * 图片选择器取网络资源的本地缓存：由 Glide 下载到其磁盘缓存
 */
public class GlideCacheEngine implements CacheResourcesEngine {
    private static final GlideCacheEngine instance = new GlideCacheEngine();

    public static GlideCacheEngine createCacheEngine() {
        return instance;
    }

    @Override
    public String onCachePath(Context context, String url) {
        try {
            // submit().get() blocks the calling thread until the download finishes. Any exception
            // is printed and an empty string is returned instead of a path.
            File file = Glide.with(context).downloadOnly().load(url).submit().get();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
