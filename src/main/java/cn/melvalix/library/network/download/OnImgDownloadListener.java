/*
 * Callbacks of ImgDonwloads.donwloadImg: a start signal, then the saved path or an empty string.
 */
package cn.melvalix.library.network.download;

public interface OnImgDownloadListener {
    void onDownloadStart();

    void onDownloadComplete(String path);
}
