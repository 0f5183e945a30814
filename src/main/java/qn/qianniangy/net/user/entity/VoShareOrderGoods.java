/*
 * Maps one goods line of a share order: the name, the cover picture, the total price as text, and
 * a nested "attr" array read into VoGoodsAttr objects.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One goods of a share order.
 */
public class VoShareOrderGoods implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("cover_pic")
    public String coverPic;

    /**
     * This is a String, so a value such as "99.00" is shown as it was sent, and any math needs
     * parsing first.
     */
    @Expose
    @SerializedName("total_price")
    public String totalPrice;

    /**
     * The list is null when "attr" is missing and empty for an empty array. Each element holds one
     * group and name pair.
     */
    @Expose
    @SerializedName("attr")
    public List<VoGoodsAttr> attr;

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

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<VoGoodsAttr> getAttr() {
        return attr;
    }

    public void setAttr(List<VoGoodsAttr> attr) {
        this.attr = attr;
    }
}
