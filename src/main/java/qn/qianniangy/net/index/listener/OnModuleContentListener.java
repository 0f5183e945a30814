/*
 * Callback fired with the tapped VoModuleContentInfo entry and its position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoModuleContentInfo;

/**
 * 点击内容
 */
public interface OnModuleContentListener {

    void onContentClick(int position, VoModuleContentInfo data);

}
