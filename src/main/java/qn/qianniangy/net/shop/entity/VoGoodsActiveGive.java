/*
 * Describes a buy-N-get-M giveaway: the quantity that triggers it, the gift goods id, how many are
 * given and the gift's name. All of these are Strings, and getGiveInfo renders them as one label.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 产品活动-满数量赠送
 */

public class VoGoodsActiveGive implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("goods_num")
    public String goodsNum;
    @Expose
    @SerializedName("give_goods_id")
    public String giveGoodsId;
    @Expose
    @SerializedName("give_goods_num")
    public String giveGoodsNum;
    /**
     * The JSON name key holds the gift's name, which is stored here as giveGoodsName.
     */
    @Expose
    @SerializedName("name")
    public String giveGoodsName;

    /**
     * Plain concatenation with no checks. goodsNum "3", giveGoodsNum "1" and name "Cup" give
     * "满3件,赠送1件Cup". Any null field appears as the text "null".
     */
    public String getGiveInfo() {
        return "满" + goodsNum + "件" + ",赠送" + giveGoodsNum + "件" + giveGoodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGiveGoodsId() {
        return giveGoodsId;
    }

    public void setGiveGoodsId(String giveGoodsId) {
        this.giveGoodsId = giveGoodsId;
    }

    public String getGiveGoodsNum() {
        return giveGoodsNum;
    }

    public void setGiveGoodsNum(String giveGoodsNum) {
        this.giveGoodsNum = giveGoodsNum;
    }

    public String getGiveGoodsName() {
        return giveGoodsName;
    }

    public void setGiveGoodsName(String giveGoodsName) {
        this.giveGoodsName = giveGoodsName;
    }
}
