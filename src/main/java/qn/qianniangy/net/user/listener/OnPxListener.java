/*
 * Callback for a tap on a VoPx row, with its position and item.
 */
package qn.qianniangy.net.user.listener;

import qn.qianniangy.net.user.entity.VoPx;

public interface OnPxListener {
    void onPxItemClick(int position, VoPx vo);
}
