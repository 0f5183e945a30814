package qn.qianniangy.net.device.listener;

import qn.qianniangy.net.device.entity.VoRegion;

public interface OnRegionListener {
    /**
     * position is the row position of the chosen region in the list.
     */
    void onRegionSelect(int position, VoRegion voRegion);
}
