/*
 * Holds region entries read from the JSON "area_list" key, with one getter and one setter for that
 * list.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ...区域列表...
 */
public class VoRegionList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null rather than empty when "area_list" is missing.
     */
    @Expose
    @SerializedName("area_list")
    public List<VoRegion> regionList;

    public List<VoRegion> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<VoRegion> regionList) {
        this.regionList = regionList;
    }
}
