/*
 * Holds one string, goods_full_text, decoded from JSON and returned unchanged by the getter;
 * nothing here builds or formats that text.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 再凑单提示
 */
public class VoFullGoodsNextInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("goods_full_text")
    public String goodsFullText;

    public String getGoodsFullText() {
        return goodsFullText;
    }

    public void setGoodsFullText(String goodsFullText) {
        this.goodsFullText = goodsFullText;
    }
}
