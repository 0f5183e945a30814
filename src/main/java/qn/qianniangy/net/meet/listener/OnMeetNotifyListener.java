package qn.qianniangy.net.meet.listener;

import qn.qianniangy.net.meet.entity.VoMeetNotify;

/**
 * Callback for a click on a meeting notification, giving the list position and the clicked item.
 */
public interface OnMeetNotifyListener {

    /**
     * 会议通知 点击
     *
     * @param vo 会议通知
     */
    void onMeetNotifyClick(int position, VoMeetNotify vo);
}
