/*
 * Callback fired with the tapped VoAction item and its position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoAction;

/**
 * 事件点击
 */
public interface OnActionListener {

    void onActionClick(int position, VoAction data);

}
