/*
 * Callback fired when a bank entry is tapped, with its position and item.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoBank;

public interface OnBankListener {
    void onBankClick(int position, VoBank vo);
}
