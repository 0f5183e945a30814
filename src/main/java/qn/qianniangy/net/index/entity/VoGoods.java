/*
 * Goods record read from JSON by Gson, with every field held as a string exactly as sent. Three
 * helpers turn flag strings into booleans by text comparison: isXxzGoods reads starGoodsId,
 * isFullMoneyGive reads isFullReduce and isSaleOver reads stockNum. Nothing here parses prices or
 * counts, so "12.50" stays text.
 */
package qn.qianniangy.net.index.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoGoods implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName(value = "num")
	public String num;//配送方式上门自提:1 送货到家:2

	@Expose
	@SerializedName(value = "id")
	public String id;

    @Expose
    @SerializedName(value = "sales")
    public String sales;

	@Expose
	@SerializedName(value = "stock_num")
	public String stockNum;

	@Expose
	@SerializedName(value = "is_remind")
	public String isemind;

	@Expose
	@SerializedName(value = "is_full_reduce")
	public String isFullReduce;

	@Expose
	@SerializedName(value = "child_cat_id")
	public String childCatId;

	@Expose
	@SerializedName(value = "unit")
	public String unit;

	/**
	 * A second sales count, separate from sales; both are raw strings, and neither is added to the
	 * other here.
	 */
	@Expose
	@SerializedName(value = "virtual_sales")
	public String virtualSales;

	@Expose
	@SerializedName(value = "pic_url")			// 商品图片封面
	public String picUrl;

	@Expose
	@SerializedName(value = "original_price")	// 商品原价
	public String originalPrice;

	/**
	 * Kept as text like originalPrice, so any arithmetic needs parsing first.
	 */
	@Expose
	@SerializedName(value = "price")			// 商品现价
	public String price;

	@Expose
	@SerializedName(value = "name")				// 商品名称
	public String name;

	@Expose
	@SerializedName(value = "cat_id")
	public String catId;

	@Expose
	@SerializedName(value = "advantages")
	public String advantages;

	@Expose
	@SerializedName(value = "star_goods_id")
	public String starGoodsId;//商品星选星级ID

	@Expose
	@SerializedName(value = "wei_money")
	public String weiMoney;    //可抵扣金额

	@Expose
	@SerializedName(value = "star_goods_num")
	public String starGoodsNum;

    @Expose
    @SerializedName(value = "user_attr")
    public String userAttr;

    @Expose
    @SerializedName(value = "is_negotiable")
    public String isNegotiable;

    /*
     * 计算判断是否是星选星选商品
     */
	public boolean isXxzGoods() {
		// Examples: null, "" and "0" give false, while "3" gives true. "00" also gives true, since
		// only the exact text "0" is excluded.
		return null != starGoodsId && !TextUtils.isEmpty(starGoodsId) && !starGoodsId.equals("0");
	}

	//is_full_reduce 非空且不为 "1" 时返回 true
    public boolean isFullMoneyGive(){
		// Examples: "0" or "2" give true, "1" gives false, and null or "" give false, so a missing
		// flag counts as false.
		return null != isFullReduce && !TextUtils.isEmpty(isFullReduce) && !isFullReduce.equals("1");
	}

	//0：售罄
	public boolean isSaleOver() {
		// Only the exact text "0" counts as sold out: "5", "00", " 0", null and "" all give false,
		// so a stock string with padding or spaces reads as in stock.
		return null != stockNum && !TextUtils.isEmpty(stockNum) && stockNum.equals("0");
	}

    public String getStarGoodsNum() {
        return starGoodsNum;
    }

    public void setStarGoodsNum(String starGoodsNum) {
        this.starGoodsNum = starGoodsNum;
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

	/**
	 * Raw id; isXxzGoods treats null, "" and "0" as no star selection.
	 */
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

	/**
	 * Raw flag; isFullMoneyGive reads it with "1" as the only non-empty value that gives false.
	 */
	public String getIsFullReduce() {
		return isFullReduce;
	}

	public void setIsFullReduce(String isFullReduce) {
		this.isFullReduce = isFullReduce;
	}

	/**
	 * Raw stock string; isSaleOver is the text test for sold out.
	 */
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
