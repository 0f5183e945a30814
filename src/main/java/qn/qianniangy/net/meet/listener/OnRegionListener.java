package qn.qianniangy.net.meet.listener;

import cn.melvalix.library.db.Region;

/**
 * 选择 城市
 *
 */
public interface OnRegionListener {

    /**
     * 城市选择
     *
     * @param region 城市对象
     */
    void onRegionSelect(int position, Region region);

}
