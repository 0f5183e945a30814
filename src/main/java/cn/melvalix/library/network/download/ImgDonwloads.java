/*
 * Saves an image URL into the shared Pictures directory through DownloadUtil. It reports the saved
 * path, or an empty string on failure, by posting to a main-thread Handler.
 */
package cn.melvalix.library.network.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Saves a remote image into the pictures folder and reports the saved path on the main thread.
 */
public class ImgDonwloads {

    public static void donwloadImg(Context context, String url, OnImgDownloadListener listener) {
        listener.onDownloadStart();
        Handler main = new Handler(Looper.getMainLooper());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Prefixing the current millis keeps repeated saves of one URL from overwriting each
        // other. For example, a URL ending in /a/cat.png becomes the millis, an underscore and
        // cat.png.
        String name = System.currentTimeMillis() + "_" + url.substring(url.lastIndexOf('/') + 1);
        // The URL doubles as the key. A size hint of 0 means progress comes only from the server's
        // length, and onDownloading ignores it anyway.
        DownloadUtil.get().download(url, url, dir.getPath(), name, 0, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String key, File file) {
                main.post(() -> listener.onDownloadComplete(file.getPath()));
            }

            @Override
            public void onDownloading(String key, double progress) {
            }

            @Override
            public void onDownloadFailed(String key, Exception e) {
                // Failure arrives as an empty path, so callers tell it apart from success by
                // checking for "".
                main.post(() -> listener.onDownloadComplete(""));
            }
        });
    }
}
