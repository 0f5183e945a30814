/*
 * Callback for a tap on a feed row, receiving its position and item.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoFeed;

public interface OnFeedListener {
    void onFeedItemClick(int position, VoFeed vo);
}
