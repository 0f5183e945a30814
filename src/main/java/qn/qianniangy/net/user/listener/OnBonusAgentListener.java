/*
 * Callback for a tap on an agent bonus entry, given its position and item.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoBonusMineAgent;

public interface OnBonusAgentListener {
    void onBonusAgentClick(int position, VoBonusMineAgent vo);
}
