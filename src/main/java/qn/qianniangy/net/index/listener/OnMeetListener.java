/*
 * Callback fired with the tapped VoMeet item and its position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoMeet;

/**
 * 点击会议信息
 */
public interface OnMeetListener {

    void onMeetClick(int position, VoMeet data);

}
