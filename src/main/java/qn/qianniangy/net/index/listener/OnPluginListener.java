/*
 * Callback fired with the tapped VoPlugin item and its position.
 */
package qn.qianniangy.net.index.listener;

import cn.melvalix.library.network.entity.VoPlugin;

/**
 * 插件点击
 */
public interface OnPluginListener {

    void onPluginClick(int position, VoPlugin data);

}
