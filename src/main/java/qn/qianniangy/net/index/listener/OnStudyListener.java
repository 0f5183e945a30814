/*
 * Callback fired with the tapped VoStudyInfo item and its position.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoStudyInfo;

public interface OnStudyListener {
    void onStudyClick(int position, VoStudyInfo data);
}
