/*
 * Callback fired with the tapped VoIndexNav menu entry and its position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoIndexNav;

/**
 * 菜单点击
 */
public interface OnIndexNavListener {

    void onMenuClick(int position, VoIndexNav data);

}
