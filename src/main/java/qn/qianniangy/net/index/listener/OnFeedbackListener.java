/*
 * Feedback callbacks, one for a VoFeedType tab tap and one for picking a VoFeedTypeValue problem
 * type.
 */
package qn.qianniangy.net.index.listener;

import qn.qianniangy.net.index.entity.VoFeedType;
import qn.qianniangy.net.index.entity.VoFeedTypeValue;

/**
 * Tab点击
 */
public interface OnFeedbackListener {

    void onTabClick(int position, VoFeedType data);

    //问题类型
    void onProblemClick(int position, VoFeedTypeValue data);

}
