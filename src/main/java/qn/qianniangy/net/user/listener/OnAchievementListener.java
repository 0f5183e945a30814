/*
 * Callback for a tap on an achievement row, with its position and item.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoAchievement;

public interface OnAchievementListener {
    public void onAchievementClick(int position,VoAchievement vo);
}
