/*
 * Holds one order row of the performance figures. Gson maps snake-case keys such as "order_no" and
 * "addtime" onto camel-case fields, and turns the "attr" array into VoGoodsAttr entries. Every
 * field is public and is also exposed through a getter and setter pair over the same storage.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One order of a goods in the performance statistics.
 */
public class VoAchievementOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("order_no")
    public String orderNo;

    /**
     * The JSON key is "username" in lower case, while the field and its accessors use userName.
     */
    @Expose
    @SerializedName("username")
    public String userName;

    /**
     * Time text exactly as the server sends it; nothing here parses or formats it.
     */
    @Expose
    @SerializedName("addtime")
    public String addTime;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("cover_pic")
    public String coverPic;

    /**
     * Text, not a number; parse it before summing.
     */
    @Expose
    @SerializedName("sales")
    public String sales;

    /**
     * Null when "attr" is missing; entries keep the array order.
     */
    @Expose
    @SerializedName("attr")
    public List<VoGoodsAttr> attr;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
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

    public List<VoGoodsAttr> getAttr() {
        return attr;
    }

    public void setAttr(List<VoGoodsAttr> attr) {
        this.attr = attr;
    }
}
