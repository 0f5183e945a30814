/*
 * Holds one order of an invoicing record as parsed by Gson, with the JSON keys order_no, adddate
 * and detail mapped onto the fields. detail carries the order's goods as VoRecordDetailOrder
 * items. The class is Serializable, so it can travel in an Intent or Bundle, and its setters only
 * assign.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 开票记录的订单
 */
public class VoRecordDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("order_no")
    public String orderNo;

    @Expose
    @SerializedName("adddate")
    public String adddate;

    /**
     * Gson leaves this null when the response has no detail key, so a caller must check it before
     * iterating.
     */
    @Expose
    @SerializedName("detail")
    public List<VoRecordDetailOrder> detail;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public List<VoRecordDetailOrder> getDetail() {
        return detail;
    }

    public void setDetail(List<VoRecordDetailOrder> detail) {
        this.detail = detail;
    }
}
