/*
 * Models one coupon as read from JSON and turns its is_enable string into drawable choices. The
 * isEnable() method is the single test. The two background getters return a drawable id for usable
 * coupons and -1 otherwise. getCouponState does the reverse, returning the unusable stamp only for
 * coupons that cannot be used.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import qn.qianniangy.net.R;

/**
 * 优惠券
 */
public class VoMchCoupon implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("type_name")
    public String typeName;

    @Expose
    @SerializedName("reason")
    public String reason;

    @Expose
    @SerializedName("cash")
    public String cash;

    @Expose
    @SerializedName("note")
    public String note;

    @Expose
    @SerializedName("expire_time")
    public String expireTime;

    @Expose
    @SerializedName("usable_reamrk")
    public String usableReamrk;

    /**
     * The field and the isEnable() method share a name, which Java allows. The field holds the raw
     * string and the method the derived flag.
     */
    @Expose
    @SerializedName("is_enable")
    public String isEnable;

    /**
     * True only for exactly "1"; null, "0" or any other text gives false. No exception is thrown,
     * since the literal is the receiver.
     */
    public boolean isEnable() {
        return "1".equals(isEnable);
    }

    /**
     * 背景资源，-1 表示不可用（用不可用的背景）
     */
    public int getCouponIconBg() {
        return isEnable() ? R.drawable.bg_yhq_type : -1;
    }

    /**
     * Example: with isEnable "1" this returns R.drawable.bg_yhq; with "0" it returns -1. That is
     * not a resource id, so callers must test for -1 before using the value.
     */
    public int getCouponCashBg() {
        return isEnable() ? R.drawable.bg_yhq : -1;
    }

    /**
     * 不可用的券盖章，-1 表示不盖章
     */
    public int getCouponState() {
        return isEnable() ? -1 : R.drawable.ic_yhq_unusable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getUsableReamrk() {
        return usableReamrk;
    }

    public void setUsableReamrk(String usableReamrk) {
        this.usableReamrk = usableReamrk;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }
}
