/*
 * Downloads a URL to saveDir/fileName asynchronously with OkHttp. download builds the request and
 * enqueues it on the one shared client. The callback then streams the body to the file, reporting
 * progress as it goes, and ends with onDownloadSuccess or onDownloadFailed for the given key.
 * Callbacks run on the caller's thread only for a malformed URL, and on OkHttp's thread otherwise.
 */
package cn.melvalix.library.network.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file over HTTP into a folder on a background thread, reporting progress and the outcome to the
 * listener (from that thread).
 */
public class DownloadUtil {
    /**
     * Created lazily by get(), so callers share one instance and with it one OkHttpClient and its
     * connection pool.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /** kbSize: the expected size in KB, used for the progress when the server sends no length. */
    public void download(String key, String url, String saveDir, String fileName, String kbSize, OnDownloadListener listener) {
        // The string is parsed as a whole number of KB. A non-numeric value throws
        // NumberFormatException here, before any request is made.
        download(key, url, saveDir, fileName, Long.parseLong(kbSize), listener);
    }

    public void download(String key, String url, String saveDir, String fileName, long kbSize, OnDownloadListener listener) {
        Request request;
        try {
            // Builder.url rejects a malformed URL with IllegalArgumentException. That is turned
            // into a failure callback on the calling thread, and nothing is enqueued.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed(key, e);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(key, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(saveDir);
                // Creates the folder and any missing parents. A folder that cannot be made shows
                // up as an IOException from FileOutputStream below and is reported as a failure.
                dir.mkdirs();
                File file = new File(dir, fileName);
                // Binding the response to r closes it, and with it the body, whichever way the
                // block exits.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx status becomes a failure, so an error page is never written to
                        // the file.
                        throw new IOException("HTTP " + r.code() + " for " + url);
                    }
                    // contentLength is -1 when unknown, and then the KB hint is used. For example,
                    // kbSize 512 gives 524288 bytes, and kbSize 0 gives a total of 0.
                    long total = r.body().contentLength() > 0 ? r.body().contentLength() : kbSize * 1024;
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long sum = 0;
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            // The fraction is capped at 1 because the KB hint may undercount. For
                            // example, 600000 bytes read against a 524288 total reports 1.0, and
                            // with a total of 0 progress stays 0.
                            listener.onDownloading(key, total > 0 ? Math.min(1d, (double) sum / total) : 0d);
                        }
                    }
                    listener.onDownloadSuccess(key, file);
                } catch (IOException e) {
                    // Removes the partial file so a failed download leaves nothing under that
                    // name.
                    file.delete();
                    listener.onDownloadFailed(key, e);
                }
            }
        });
    }
}
