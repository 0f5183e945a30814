package qn.qianniangy.net.message.listener;

import qn.qianniangy.net.message.entity.VoMsg;

public interface OnMsgListener {
    /**
     * 点击事件链接
     *
     * @param position 索引位置
     * @param msg      对象
     */
    public void onMsgClick(int position, VoMsg msg);
}
