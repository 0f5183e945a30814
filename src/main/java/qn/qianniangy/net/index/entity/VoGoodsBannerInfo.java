/*
 * Pairs an int image id with a goods id string, and both keys are also mapped for Gson.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Local goods banner: a drawable and the goods it opens.
 */
public class VoGoodsBannerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so a missing "img_id" leaves it at 0, which is never a valid Android
     * resource id.
     */
    @Expose
    @SerializedName("img_id")
    public int imgId;

    @Expose
    @SerializedName("goods_id")
    public String goodsId;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
