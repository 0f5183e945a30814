/*
 * Holds a buy-out record decoded by Gson. Each public field is bound to a snake_case JSON key
 * through @SerializedName, and every value arrives as a String for callers to parse, including the
 * status code and the cost. The getter and setter pairs only mirror the public fields.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoBuyOutInfo implements Serializable {
    /**
     * The fixed version id lets serialized copies still load after fields are added or removed,
     * instead of failing with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("buy_out_status")
    public String buyOutStatus;//	是	String	买断状态。0-未买断；1-买断中；2-买断成功；3-买断驳回
    @Expose
    @SerializedName("buy_out_check_time")
    public String buyOutCheckTime;//	否	String	买断审核时间。
    @Expose
    @SerializedName("buy_out_cost")
    public String buyOutCost;//	否	String	买断金额
    @Expose
    @SerializedName("buy_out_done_time")
    public String buyOutDoneTime;//	否	String	买断成功时间
    @Expose
    @SerializedName("buy_out_reason")
    public String buyOutReason;//	否	String	买断原因
    @Expose
    @SerializedName("buy_out_check_reason")
    public String buyOutCheckReason;//	否	String	买断审核驳回原因


    public String getBuyOutStatus() {
        return buyOutStatus;
    }

    public void setBuyOutStatus(String buyOutStatus) {
        this.buyOutStatus = buyOutStatus;
    }

    public String getBuyOutCheckTime() {
        return buyOutCheckTime;
    }

    public void setBuyOutCheckTime(String buyOutCheckTime) {
        this.buyOutCheckTime = buyOutCheckTime;
    }

    public String getBuyOutCost() {
        return buyOutCost;
    }

    public void setBuyOutCost(String buyOutCost) {
        this.buyOutCost = buyOutCost;
    }

    public String getBuyOutDoneTime() {
        return buyOutDoneTime;
    }

    public void setBuyOutDoneTime(String buyOutDoneTime) {
        this.buyOutDoneTime = buyOutDoneTime;
    }

    public String getBuyOutReason() {
        return buyOutReason;
    }

    public void setBuyOutReason(String buyOutReason) {
        this.buyOutReason = buyOutReason;
    }

    public String getBuyOutCheckReason() {
        return buyOutCheckReason;
    }

    public void setBuyOutCheckReason(String buyOutCheckReason) {
        this.buyOutCheckReason = buyOutCheckReason;
    }
}
