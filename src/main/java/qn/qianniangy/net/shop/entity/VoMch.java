/*
 * Holds one store's part of an order as Gson parses it: store id and name, several money figures,
 * a purchase-limit message, the buyer's note and the store's goods lines. Every amount is a
 * String, so callers parse before doing arithmetic, and a missing key gives null rather than zero.
 * The class only stores values; it does no calculation or checking of its own.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: VoMch.java
 * @Description: 门店
 */
public class VoMch implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("mch_id")
    public String mchId; //门店id

    /**
     * Kept as the server-sent string; nothing here checks that it matches the other amounts.
     */
    @Expose
    @SerializedName("total_pay_price")
    public String totalPayPrice; //总计

    @Expose
    @SerializedName("express_price")
    public String expressPrice; //快递费

    /**
     * A string amount like the others; null when absent, not "0".
     */
    @Expose
    @SerializedName("goods_subsidy_price")
    public String goodsSubsidyPrice; //运费补贴

    /**
     * Null or empty when the server sends no limit message; no check is made here.
     */
    @Expose
    @SerializedName("good_limit_msg")
    public String goodLimitMsg; //限购提示

    /**
     * Each entry is one VoMchGoods line. The field is null if the key is missing, and an empty
     * list for [].
     */
    @Expose
    @SerializedName("goods_list")
    public List<VoMchGoods> goodsList; //商品信息

    @Expose
    @SerializedName("name")
    public String name; //门店名称

    @Expose
    @SerializedName("total_wei_money")
    public String totalWeiMoney; //会员价优惠

    @Expose
    @SerializedName("total_price")
    public String totalPrice; //商品价格

    /**
     * Its value is stored as a string like the price fields, and it is not converted here.
     */
    @Expose
    @SerializedName("level_price")
    public String levelPrice; //送积分

    /**
     * Bound to "content", so it is read from JSON and written back to JSON under that key.
     */
    @Expose
    @SerializedName("content")
    public String content; //留言

    private String offline;


    public String getGoodLimitMsg() {
        return goodLimitMsg;
    }

    public void setGoodLimitMsg(String goodLimitMsg) {
        this.goodLimitMsg = goodLimitMsg;
    }

    public String getExpressPrice() {
        return expressPrice;
    }

    public void setExpressPrice(String expressPrice) {
        this.expressPrice = expressPrice;
    }

    public String getGoodsSubsidyPrice() {
        return goodsSubsidyPrice;
    }

    public void setGoodsSubsidyPrice(String goodsSubsidyPrice) {
        this.goodsSubsidyPrice = goodsSubsidyPrice;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public List<VoMchGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<VoMchGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalWeiMoney() {
        return totalWeiMoney;
    }

    public void setTotalWeiMoney(String totalWeiMoney) {
        this.totalWeiMoney = totalWeiMoney;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getLevelPrice() {
        return levelPrice;
    }

    public void setLevelPrice(String levelPrice) {
        this.levelPrice = levelPrice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTotalPayPrice() {
        return totalPayPrice;
    }

    public void setTotalPayPrice(String totalPayPrice) {
        this.totalPayPrice = totalPayPrice;
    }
}
