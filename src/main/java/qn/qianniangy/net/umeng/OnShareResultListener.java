/*
 * Callbacks UmShare fires: onStart first, then onResult or onError.
 */
package qn.qianniangy.net.umeng;

/**
 * 分享结果回调
 */
public interface OnShareResultListener {
    void onStart();

    void onResult();

    void onCancel();

    void onError();
}
