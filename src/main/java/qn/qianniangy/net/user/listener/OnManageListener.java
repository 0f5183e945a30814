/*
 * Callback for a tap on a manage action, with its position and item.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoAction;

public interface OnManageListener {
    public void onActionClick(int position, VoAction vo);
}
