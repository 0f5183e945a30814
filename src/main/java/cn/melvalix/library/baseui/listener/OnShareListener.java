/*
 * Three no-argument callbacks, one per share-dialog action, so implementers must already hold the
 * content they share or save.
 */
package cn.melvalix.library.baseui.listener;

/**
 * 分享弹框回调
 */
public interface OnShareListener {
    void onShareWx();

    void onShareWxCircle();

    void onSavePic();
}
