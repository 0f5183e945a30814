/*
 * Wraps two nested objects that Gson fills from the info and next_info keys. Either one stays null
 * when its key is missing from the response, so callers should check before using it.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoFullGoodsPrice implements Serializable {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("info")
    public VoFullGoodsInfo info;
    @Expose
    @SerializedName("next_info")
    public VoFullGoodsNextInfo nextInfo;

    public VoFullGoodsNextInfo getNextInfo() {
        return nextInfo;
    }

    public void setNextInfo(VoFullGoodsNextInfo nextInfo) {
        this.nextInfo = nextInfo;
    }

    public VoFullGoodsInfo getInfo() {
        return info;
    }

    public void setInfo(VoFullGoodsInfo info) {
        this.info = info;
    }
}
