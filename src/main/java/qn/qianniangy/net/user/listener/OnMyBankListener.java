/*
 * Callbacks for tapping or checking a VoMyBank entry at a given position.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoMyBank;

public interface OnMyBankListener {
    void onBankClick(int position, VoMyBank vo);
    void onBankCheck(int position, VoMyBank vo);
}
