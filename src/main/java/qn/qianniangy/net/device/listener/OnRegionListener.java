package qn.qianniangy.net.device.listener;

import qn.qianniangy.net.device.entity.VoRegion;

public interface OnRegionListener {
    /**
     * The first argument tells the caller which region selection this result belongs to.
     */
    void onRegionSelect(int regionSltType, VoRegion voRegion);
}
