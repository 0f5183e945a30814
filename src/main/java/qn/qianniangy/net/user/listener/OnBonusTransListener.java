/*
 * Callback for a tap on a bonus transfer row, with its position and item.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoBonusTrans;

public interface OnBonusTransListener {
    void onBonusTransClick(int position, VoBonusTrans vo);
}
