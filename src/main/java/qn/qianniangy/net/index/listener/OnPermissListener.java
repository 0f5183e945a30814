/*
 * Callback asking for details of a VoPermiss entry at a position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoPermiss;

/**
 * 权限点击
 */
public interface OnPermissListener {

    void onPermissDetail(int position, VoPermiss data);

}
