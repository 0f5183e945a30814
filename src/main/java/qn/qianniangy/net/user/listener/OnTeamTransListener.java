/*
 * Callback for a tap on a team transfer child entry, with its position and item.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoTeamTransforChild;

public interface OnTeamTransListener {
    void onTeamTransClick(int position, VoTeamTransforChild vo);
}
