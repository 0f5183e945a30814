package qn.qianniangy.net.meet.listener;

import qn.qianniangy.net.meet.entity.VoMyMeet;

/**
 * 我的会议 点击
 *
 */
public interface OnMyMeetListener {

    /**
     * 我的会议 点击
     *
     * @param vo 我的会议
     */
    void onMyMeetClick(int position, VoMyMeet vo);
}
