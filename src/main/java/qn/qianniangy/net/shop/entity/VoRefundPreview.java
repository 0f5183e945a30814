/*
 * Holds one value from key max_refund_price as a String; it is not parsed here, so a refund amount
 * must be parsed before being checked against it.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 退货订单预览
 */
public class VoRefundPreview implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("max_refund_price")
    public String maxRefundPrice;

    public String getMaxRefundPrice() {
        return maxRefundPrice;
    }

    public void setMaxRefundPrice(String maxRefundPrice) {
        this.maxRefundPrice = maxRefundPrice;
    }
}
