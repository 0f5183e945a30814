/*
 * Callbacks for one VoInformation item: open it, like it or start playback, each with the item and
 * its position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoInformation;

/**
 * 点击资讯信息
 */
public interface OnInfomationListener {

    void onInfoClick(int position, VoInformation data);

    // 点赞点击事件
    void onZan(int position, VoInformation data);

    // 点击播放
    void onPlay(int position, VoInformation data);

}
