/*
 * Gson-mapped record for one sub-order row: identifiers, status and shipping texts, the Alipay
 * trade number, goods name, period and completion text, each from the JSON key in its
 * @SerializedName. Every value, including month_total and which_period, stays a String exactly as
 * sent, so counts or amounts must be parsed by the caller. Getters and setters only pass one
 * public field through; performanceName is declared after its accessors, which Java allows, so
 * declaration order here has no effect.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoOrderSon implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The id is separate from mall_order_no; neither is derived from the other here.
     */
    @Expose
    @SerializedName("id")
    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Expose
    @SerializedName("mall_order_no")
    public String mallOrderNo;//订单号
    @Expose
    @SerializedName("status_name")
    public String statusName;//订单状态
    /**
     * No conversion is applied; a missing key leaves null, not "0".
     */
    @Expose
    @SerializedName("month_total")
    public String monthTotal;
    @Expose
    @SerializedName("express")
    public String express;//快递名称
    @Expose
    @SerializedName("express_no")
    public String expressNo;//快递号
    /**
     * Null unless the response carries alipay_trade_no, so check before showing or copying it.
     */
    @Expose
    @SerializedName("alipay_trade_no")
    public String alipayTradeNo;//支付宝的交易号

    @Expose
    @SerializedName("goods_name")
    public String goodsName;//商品名称

    @Expose
    @SerializedName("which_period")
    public String whichPeriod;//所购期数

    public String getPerformanceName() {
        return performanceName;
    }

    public void setPerformanceName(String performanceName) {
        this.performanceName = performanceName;
    }

    @Expose
    @SerializedName("performance_name")
    public String performanceName;//完成情况

    @Expose
    @SerializedName("send_status_name")
    public String sendStatusName;//发货状态

    public String getSendStatusName() {
        return sendStatusName;
    }

    public void setSendStatusName(String sendStatusName) {
        this.sendStatusName = sendStatusName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getAlipayTradeNo() {
        return alipayTradeNo;
    }

    public void setAlipayTradeNo(String alipayTradeNo) {
        this.alipayTradeNo = alipayTradeNo;
    }

    public String getWhichPeriod() {
        return whichPeriod;
    }

    public void setWhichPeriod(String whichPeriod) {
        this.whichPeriod = whichPeriod;
    }

    public String getMallOrderNo() {
        return mallOrderNo;
    }

    public void setMallOrderNo(String mallOrderNo) {
        this.mallOrderNo = mallOrderNo;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getMonthTotal() {
        return monthTotal;
    }

    public void setMonthTotal(String monthTotal) {
        this.monthTotal = monthTotal;
    }


    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }
}
