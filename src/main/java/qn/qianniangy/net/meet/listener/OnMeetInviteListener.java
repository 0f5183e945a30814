package qn.qianniangy.net.meet.listener;

import qn.qianniangy.net.meet.entity.VoMeetInvite;

/**
 * 会议邀请 点击和分享
 */
public interface OnMeetInviteListener {

    /**
     * 会议邀请 点击
     *
     * @param vo 会议邀请
     */
    void onMeetInviteClick(int position, VoMeetInvite vo);

    /**
     * 会议邀请 分享
     * @param vo 会议邀请
     */
    void onMeetInviteShare(int position, VoMeetInvite vo);
}
