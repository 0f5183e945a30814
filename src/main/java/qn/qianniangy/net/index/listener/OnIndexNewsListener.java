/*
 * Callback fired with the tapped VoIndexNews item and its position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoIndexNews;

/**
 * 资讯点击
 */
public interface OnIndexNewsListener {

    void onNewsClick(int position, VoIndexNews data);

}
