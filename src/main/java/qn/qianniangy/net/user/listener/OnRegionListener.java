/*
 * Callback when a Region is picked from a list, together with its position.
 */
package qn.qianniangy.net.user.listener;

import cn.melvalix.library.db.Region;

public interface OnRegionListener {
    void onRegionSelect(int position, Region region);
}
