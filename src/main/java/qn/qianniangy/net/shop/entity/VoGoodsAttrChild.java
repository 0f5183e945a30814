/*
 * Holds one selectable spec option decoded from JSON (id, name, picture, price and num) plus an
 * isChecked flag the app sets locally.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 规格
 */
public class VoGoodsAttrChild implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("attr_id")
    public Integer attrId;

    @Expose
    @SerializedName("attr_name")
    public String attrName;

    @Expose
    @SerializedName("attr_pic")
    public String attrPic;

    /**
     * Primitive float, so a missing price reads as 0.0 rather than null and cannot be told apart
     * from a real 0; float also rounds decimal prices, e.g. 0.1f is not exactly 0.1.
     */
    @Expose
    @SerializedName("price")
    public float price;

    @Expose
    @SerializedName("num")
    public String num;

    public boolean isChecked; //是否选中

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Integer getAttrId() {
        return attrId;
    }

    public void setAttrId(Integer attrId) {
        this.attrId = attrId;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrPic() {
        return attrPic;
    }

    public void setAttrPic(String attrPic) {
        this.attrPic = attrPic;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
