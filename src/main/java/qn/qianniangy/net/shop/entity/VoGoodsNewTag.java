/*
 * Carries one product tag as a Gson-mapped pair of tag text and tag image string, with plain
 * accessors.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品标签
 */
public class VoGoodsNewTag implements Serializable {

    /**
     * A fixed UID keeps Java deserialization working across recompiles as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("goods_tag")
    public String goodsTag;

    @Expose
    @SerializedName("goods_tag_img")
    public String goodsTagImg;

    public String getGoodsTag() {
        return goodsTag;
    }

    public void setGoodsTag(String goodsTag) {
        this.goodsTag = goodsTag;
    }

    public String getGoodsTagImg() {
        return goodsTagImg;
    }

    public void setGoodsTagImg(String goodsTagImg) {
        this.goodsTagImg = goodsTagImg;
    }
}
