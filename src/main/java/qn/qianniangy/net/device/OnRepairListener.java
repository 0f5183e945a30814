package qn.qianniangy.net.device;

import cn.melvalix.library.network.entity.VoRepair;

/**
 * Click callbacks for the two repair grids: the module grid and the common repair list.
 */
public interface OnRepairListener {

    /**
     * 报修模块点击
     *
     * @param index
     * @param moduleInfo
     */
    public void onRepairModlueClick(int index, VoRepair moduleInfo);

    /**
     * 常见报修点击
     *
     * @param index
     * @param repairInfo
     */
    public void onRepairClick(int index, VoRepair repairInfo);
}
