/*
 * Callbacks that a download list row raises for its buttons; delete passes the row position, while
 * the others pass the row's record.
 */
package qn.qianniangy.net.downtask.listener;

import qn.qianniangy.net.downtask.bean.ThreadInfo;

/**
 * 下载列表按钮回调
 */
public interface OnDownTaskListener {
    void onListButtonStart(ThreadInfo threadInfo);

    void onListButtonPause(ThreadInfo threadInfo);

    void onListButtonDelete(int position);

    void onListButtonPreview(ThreadInfo threadInfo);

    void onListButtonShare(ThreadInfo threadInfo);
}
