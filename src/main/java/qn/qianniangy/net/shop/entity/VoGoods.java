/*
 * Goods record decoded by Gson. Scalar values are kept as Strings, and two nested objects carry
 * promotions: activity holds a quantity giveaway and time_limit_info holds a timed discount. The
 * boolean helpers turn these raw fields into checks that callers can branch on. Each helper guards
 * against null or empty text before comparing, so a missing key yields false instead of an
 * exception. Flags are compared against literal strings, never parsed as numbers.
 */
package qn.qianniangy.net.shop.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品实体
 */
public class VoGoods implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("star_goods_id")
    public String starGoodsId;
    @Expose
    @SerializedName("cat_id")
    public String catId;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("price")
    public String price;//价格
    @Expose
    @SerializedName("original_price")
    public String originalPrice; //原价
    @Expose
    @SerializedName("pic_url")
    public String picUrl;
    @Expose
    @SerializedName("virtual_sales")
    public String virtualSales;
    @Expose
    @SerializedName("unit")
    public String unit;
    @Expose
    @SerializedName("is_negotiable")
    public String isNegotiable;
    @Expose
    @SerializedName("child_cat_id")
    public String childCatId;
    /**
     * Read by isFullMoneyGive, which treats every non-empty value except "1" as true.
     */
    @Expose
    @SerializedName("is_full_reduce")
    public String isFullReduce;  //0 满减不赠送
    @Expose
    @SerializedName("stock_num")
    public String stockNum;
    @Expose
    @SerializedName("num")
    public String num;
    /**
     * Bound to the is_remind key. The field keeps the name isemind, and its getter and setter
     * follow that name.
     */
    @Expose
    @SerializedName("is_remind")
    public String isemind;

    @Expose
    @SerializedName("sales")
    public String sales;//产品销售量，排序：销量

    @Expose
    @SerializedName("advantages")
    public String advantages;// 优势

    /**
     * Filled from the activity key. It stays null when the goods has no quantity promotion, and
     * isFullNumGive relies on that.
     */
    @Expose
    @SerializedName("activity")
    public VoGoodsActive goodsActive;

    /**
     * Filled from time_limit_info. Whether this object exists is all that isActiveTime reports.
     */
    @Expose
    @SerializedName("time_limit_info")
    public VoGoodsActiveTime activeTime;

    @Expose
    @SerializedName("wei_money")
    public String weiMoney;

    @Expose
    @SerializedName("user_attr")
    public String userAttr;


    @Expose
    @SerializedName("star_goods_num")
    public String starGoodsNum;

    /**
     * True only when starGoodsId holds text other than "0". Null or "" gives false, "0" gives
     * false, and "15" gives true.
     */
    public boolean isXxzGoods() {
        return !TextUtils.isEmpty(starGoodsId) && !starGoodsId.equals("0");
    }

    /**
     * True when isFullReduce is non-empty and is anything except "1". "0" gives true, "2" gives
     * true, "1" gives false, and null gives false.
     */
    public boolean isFullMoneyGive() {
        return !TextUtils.isEmpty(isFullReduce) && !isFullReduce.equals("1");
    }

    /**
     * Needs both levels present: an activity object and its fullGoodsNum child. If either is null
     * the result is false. The short-circuit && keeps getFullActiveGive from being called on a
     * null goodsActive.
     */
    public boolean isFullNumGive() {
        return goodsActive != null && goodsActive.getFullActiveGive() != null;
    }

    /**
     * Checks only that the timed-discount object exists. It does not compare beginTime or endTime
     * with the current time.
     */
    public boolean isActiveTime() {
        return activeTime != null;
    }

    /**
     * Sold out only for the exact text "0". A null, empty, "00" or negative stock value all give
     * false.
     */
    public boolean isSaleOver() {
        return !TextUtils.isEmpty(stockNum) && stockNum.equals("0");
    }

    public String getStarGoodsNum() {
        return starGoodsNum;
    }

    public void setStarGoodsNum(String starGoodsNum) {
        this.starGoodsNum = starGoodsNum;
    }

    public VoGoodsActiveTime getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(VoGoodsActiveTime activeTime) {
        this.activeTime = activeTime;
    }

    public VoGoodsActive getGoodsActive() {
        return goodsActive;
    }

    public void setGoodsActive(VoGoodsActive goodsActive) {
        this.goodsActive = goodsActive;
    }

    public String getUserAttr() {
        return userAttr;
    }

    public void setUserAttr(String userAttr) {
        this.userAttr = userAttr;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeiMoney() {
        return weiMoney;
    }

    public void setWeiMoney(String weiMoney) {
        this.weiMoney = weiMoney;
    }

    public String getStarGoodsId() {
        return starGoodsId;
    }

    public void setStarGoodsId(String starGoodsId) {
        this.starGoodsId = starGoodsId;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVirtualSales() {
        return virtualSales;
    }

    public void setVirtualSales(String virtualSales) {
        this.virtualSales = virtualSales;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIsNegotiable() {
        return isNegotiable;
    }

    public void setIsNegotiable(String isNegotiable) {
        this.isNegotiable = isNegotiable;
    }

    public String getChildCatId() {
        return childCatId;
    }

    public void setChildCatId(String childCatId) {
        this.childCatId = childCatId;
    }

    public String getIsFullReduce() {
        return isFullReduce;
    }

    public void setIsFullReduce(String isFullReduce) {
        this.isFullReduce = isFullReduce;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getIsemind() {
        return isemind;
    }

    public void setIsemind(String isemind) {
        this.isemind = isemind;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getAdvantages() {
        return advantages;
    }

    public void setAdvantages(String advantages) {
        this.advantages = advantages;
    }
}
