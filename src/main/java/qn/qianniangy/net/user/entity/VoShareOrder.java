/*
 * Holds one order parsed from JSON: its number, a nickname, the paid price, the pay and share
 * times, an attach string, and two nested arrays. "order_detail" is read into VoShareOrderGoods
 * objects and "parent_user" into VoShareOrderUser objects. Through these, one order links down to
 * its goods and their VoGoodsAttr pairs, and across to the users who share it. Prices stay
 * Strings, so any sum needs parsing first.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An order that brings service fees: its goods and the users who share them.
 */
public class VoShareOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("order_no")
    public String orderNo;

    /**
     * The key is "nickname" in lower case while the field is camel-cased nickName. The getter
     * follows the field name.
     */
    @Expose
    @SerializedName("nickname")
    public String nickName;

    /**
     * Money is kept as the server's text, for example "12.50", so parse it before doing any
     * arithmetic.
     */
    @Expose
    @SerializedName("pay_price")
    public String payPrice;

    @Expose
    @SerializedName("pay_time")
    public String payTime;

    @Expose
    @SerializedName("share_time")
    public String shareTime;

    @Expose
    @SerializedName("attach")
    public String attach;

    @Expose
    @SerializedName("order_detail")
    public List<VoShareOrderGoods> orderDetail;

    /**
     * Either list is null when its key is absent, so iterate only after a null check. A present
     * but empty array gives an empty list.
     */
    @Expose
    @SerializedName("parent_user")
    public List<VoShareOrderUser> parentUser;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public List<VoShareOrderGoods> getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(List<VoShareOrderGoods> orderDetail) {
        this.orderDetail = orderDetail;
    }

    public List<VoShareOrderUser> getParentUser() {
        return parentUser;
    }

    public void setParentUser(List<VoShareOrderUser> parentUser) {
        this.parentUser = parentUser;
    }
}
