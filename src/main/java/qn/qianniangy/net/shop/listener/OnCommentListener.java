/*
 * Callback for a tap on a comment picture, passing its index and the whole media list.
 */
package qn.qianniangy.net.shop.listener;

import java.util.List;

import qn.qianniangy.net.shop.entity.VoCommentMedia;

public interface OnCommentListener {

    void onCommentPicClick(int position, List<VoCommentMedia> mediaList);
}
