/*
 * Callbacks of DownloadUtil.download, each tagged with the key given to that call so one listener
 * can follow several downloads.
 */
package cn.melvalix.library.network.download;

import java.io.File;

public interface OnDownloadListener {
    void onDownloadSuccess(String key, File file);

    /** progress runs from 0 to 1 */
    void onDownloading(String key, double progress);

    void onDownloadFailed(String key, Exception e);
}
