/*
 * Callback fired with the tapped VoIndexPermissChild entry and its position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoIndexPermissChild;

/**
 * 权限点击
 */
public interface OnPermissChildListener {

    void onPermissChildClick(int position, VoIndexPermissChild data);

}
