package qn.qianniangy.net.shop.listener;

import cn.melvalix.library.db.Region;

/**
 * Callback raised when a region is picked, with its list position.
 */
public interface OnRegionListener {

    void onRegionSelect(int position, Region region);
}
