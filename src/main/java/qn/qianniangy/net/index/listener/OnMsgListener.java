/*
 * Callback fired with the tapped VoMsgTopFlow message and its position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoMsgTopFlow;

/**
 * 提示点击
 */
public interface OnMsgListener {

    void onMsgClick(int position, VoMsgTopFlow msg);

}
