/*
 * Describes one order that can be invoiced: its id, its total and paid prices as strings, and its
 * goods lines as a list of VoInvoiceOrderDetail.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 可开票订单
 */
public class VoInvoiceOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    /**
     * The total and paid amounts are separate strings from the server. The class neither parses
     * nor compares them, so any difference between them must be worked out by the caller.
     */
    @Expose
    @SerializedName("total_price")
    public String totalPrice;

    @Expose
    @SerializedName("pay_price")
    public String payPrice;

    @Expose
    @SerializedName("detail")
    public List<VoInvoiceOrderDetail> detail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public List<VoInvoiceOrderDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<VoInvoiceOrderDetail> detail) {
        this.detail = detail;
    }
}
