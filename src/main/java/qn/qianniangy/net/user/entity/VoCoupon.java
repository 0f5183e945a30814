/*
 * Holds one coupon decoded by Gson and derives its display resources from the isUse flag. The
 * three display methods all branch on the exact text of isUse, so they agree: an unused coupon
 * gets both backgrounds and no badge, and any other value loses the backgrounds and gets a badge.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import qn.qianniangy.net.R;

/**
 * One coupon of the user. isUse is "0" unused, "1" used, anything else expired.
 */
public class VoCoupon implements Serializable {
    private static final long serialVersionUID = 1L;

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
    @SerializedName("is_use")
    public String isUse;

    /**
     * Background of the type tag, -1 for the disabled look.
     */
    public int getCouponIconBg() {
        // The literal-first comparison keeps a null flag from throwing; null, "1" and "2" all take
        // the -1 branch. Callers need to test for -1 before using the value as a resource id.
        return "0".equals(isUse) ? R.drawable.bg_yhq_type : -1;
    }

    /**
     * Background of the amount block, -1 for the disabled look.
     */
    public int getCouponCashBg() {
        return "0".equals(isUse) ? R.drawable.bg_yhq : -1;
    }

    /**
     * Badge for a used or expired coupon, -1 for none.
     */
    public int getCouponState() {
        if ("0".equals(isUse)) {
            return -1;
        }
        // Only "1" picks the used badge; "2", an empty string or null falls through to expired.
        // For example, isUse "1" gives ic_yhq_used and isUse null gives ic_yhq_expired.
        return "1".equals(isUse) ? R.drawable.ic_yhq_used : R.drawable.ic_yhq_expired;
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

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }
}
