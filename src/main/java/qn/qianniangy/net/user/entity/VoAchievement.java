/*
 * Holds one goods row of the performance figures as Gson decodes it. Its fields are public and
 * also have getters, so both routes reach the same value.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Sales of one goods in the performance statistics.
 */
public class VoAchievement implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as the text the server sent; no numeric parsing happens here.
     */
    @Expose
    @SerializedName("goods_id")
    public String goodsId;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("cover_pic")
    public String coverPic;

    /**
     * A string, so any format the server uses survives; callers doing arithmetic must parse it and
     * handle empty or null values.
     */
    @Expose
    @SerializedName("sales")
    public String sales;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }
}
