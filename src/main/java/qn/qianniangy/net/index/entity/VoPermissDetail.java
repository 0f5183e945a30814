/*
 * Holds a detail response: one VoPermiss read from "info" and a list of VoPermiss read from
 * "recommend_list", so the main entry and its recommendations share one type.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ...卖点详情...
 */
public class VoPermissDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("info")
    public VoPermiss info;

    /**
     * Null when the response has no recommendations key.
     */
    @Expose
    @SerializedName("recommend_list")
    public List<VoPermiss> recommendList;

    public VoPermiss getInfo() {
        return info;
    }

    public void setInfo(VoPermiss info) {
        this.info = info;
    }

    public List<VoPermiss> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<VoPermiss> recommendList) {
        this.recommendList = recommendList;
    }
}
