/*
 * Callbacks from a preview: playback has finished, or the preview was tapped while playing or not.
 */
package qn.qianniangy.net.shop.listener;

public interface OnFilePreviewListener {

    // 播放完成
    void onPlayCompletion();

    // 预览画面点击
    void onSvClick(boolean isPlaying);
}
