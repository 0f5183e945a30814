package qn.qianniangy.net.message.listener;

import qn.qianniangy.net.message.entity.VoMsg;

public interface OnMsgActionListener {
    /**
     * 点击接单
     *
     * @param position 索引位置
     * @param msg      对象
     */
    public void onMsgOrderRecive(int position, VoMsg msg);

    /**
     * 点击会议报名查看详情
     *
     * @param position
     * @param msg
     */
    public void onMsgMeetDetail(int position, VoMsg msg);

}
