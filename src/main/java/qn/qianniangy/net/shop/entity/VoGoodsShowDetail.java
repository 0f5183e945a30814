/*
 * Wraps a single VoGoodsShow under the JSON key "info", so a response shaped {"info": {...}}
 * parses into this object and getInfo() returns the inner one.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Title:  VoGoodsShowDetail.java
 * @Description: 视频VO类
 */
public class VoGoodsShowDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the response has no "info" key.
     */
    @Expose
    @SerializedName("info")
    public VoGoodsShow info;

    public VoGoodsShow getInfo() {
        return info;
    }

    public void setInfo(VoGoodsShow info) {
        this.info = info;
    }
}
