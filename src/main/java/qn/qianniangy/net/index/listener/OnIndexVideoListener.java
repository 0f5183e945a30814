/*
 * Callback fired with the tapped VoIndexVideoChild entry and its position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoIndexVideoChild;

/**
 * 视频导航点击
 */
public interface OnIndexVideoListener {

    void onMenuClick(int position, VoIndexVideoChild data);

}
