/*
 * Holds an invoice payment total exactly as the server sends it, as a string under "pay_price".
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 发票数据统计
 */
public class VoInvoiceCount implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not parsed here; callers must convert it before doing arithmetic, and it is null when the
     * key is absent.
     */
    @Expose
    @SerializedName("pay_price")
    public String payPrice;

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }
}
