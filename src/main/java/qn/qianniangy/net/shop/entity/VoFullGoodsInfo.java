/*
 * Holds one gift item decoded from JSON: name, picture, price, quantity and a list of
 * VoMchGoodsAttr, with getters and setters; VoFullGoodsNumInfo extends it to reuse the same fields
 * and key mapping.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 满减赠品
 */
public class VoFullGoodsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("goods_name")
    public String goodsName;

    @Expose
    @SerializedName("goods_pic")
    public String goodsPic;

    /**
     * A string, so any arithmetic needs parsing first; a missing key leaves null, which
     * Float.parseFloat rejects with NullPointerException.
     */
    @Expose
    @SerializedName("goods_price")
    public String goodsPrice;

    /**
     * Also text, such as "2", so it needs Integer.parseInt before it can be counted or summed.
     */
    @Expose
    @SerializedName("num")
    public String num;

    /**
     * Null when the reply has no attr_list key.
     */
    @Expose
    @SerializedName("attr_list")
    public List<VoMchGoodsAttr> attrList;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<VoMchGoodsAttr> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<VoMchGoodsAttr> attrList) {
        this.attrList = attrList;
    }
}
