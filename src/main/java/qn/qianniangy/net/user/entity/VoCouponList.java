/*
 * Holds coupons parsed by Gson from a JSON object with the keys "list" and "row_count". Callers
 * may read the public fields or the matching getters, which return the same references.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of coupons and the total number of rows.
 */
public class VoCouponList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoCoupon> couponList;

    /**
     * This is an Integer rather than an int, so a response without "row_count" leaves it null
     * instead of 0, and unboxing it without a null check throws.
     */
    @Expose
    @SerializedName("row_count")
    public Integer rowCount;

    public List<VoCoupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<VoCoupon> couponList) {
        this.couponList = couponList;
    }

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }
}
