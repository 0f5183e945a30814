/*
 * One goods line inside a store's order, as Gson parses it. Quantity and store id are boxed
 * Integer, and prices, flags and type are strings, so a missing key gives null and unboxing a null
 * Integer into an int throws NullPointerException. Two attribute lists sit under separate keys:
 * "attr_list" holds VoMchGoodsAttr entries and "attr" holds VoMchAttr entries. The class has no
 * derived logic, only accessors.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoMchGoods implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Integer, not int, so a missing key leaves null; int n = getNum() would then throw.
     */
    @Expose
    @SerializedName("num")
    public Integer num;

    @Expose
    @SerializedName("attr_list")
    public List<VoMchGoodsAttr> attrList; //属性

    /**
     * A plain string with no check against the listed values; callers compare it themselves.
     */
    @Expose
    @SerializedName("goods_type")
    public String goodsType; //商品类型 mch,o2o_store,ms

    @Expose
    @SerializedName("wei_money")
    public String weiMoney; //返利金币

    /**
     * Stored as the raw string the server sends; no value of it is tested in this class.
     */
    @Expose
    @SerializedName("subsidy_is_open")
    public String subsidyIsOpen; //运费补贴

    /**
     * A string amount, parsed by callers when needed.
     */
    @Expose
    @SerializedName("subsidy_freight")
    public String subsidyFreight; //运费补贴

    /**
     * A list of strings; null when absent and empty for [].
     */
    @Expose
    @SerializedName("subsidy_address")
    public List<String> subsidyAddress; //运费补贴

    /**
     * Null when the key is absent, which differs from an empty list sent as [].
     */
    @Expose
    @SerializedName("limit_address")
    public List<String> limitAddress; //限购地区

    /**
     * This class has no helper for this flag; VoGoodsDetailInfo.isFullMoneyGive counts only "1" as
     * on.
     */
    @Expose
    @SerializedName("is_full_reduce")
    public String isFullReduce; //是否满立赠

    /**
     * Separate from price; both are strings and neither is derived from the other here.
     */
    @Expose
    @SerializedName("single_price")
    public String singlePrice; //购买1个实际价

    @Expose
    @SerializedName("weight")
    public String weight; //重量

    @Expose
    @SerializedName("freight")
    public String freight; //运费

    @Expose
    @SerializedName("goods_cat_id")
    public String goodsCatId; //商品类别

    /**
     * Integer here, while VoMch.mchId is a String, so Integer.equals on the raw String is always
     * false; one side must be converted first.
     */
    @Expose
    @SerializedName("mch_id")
    public Integer mchId; //门店id

    @Expose
    @SerializedName("goods_name")
    public String goodsName; //商品名

    @Expose
    @SerializedName("goods_id")
    public String goodsId; //商品id

    @Expose
    @SerializedName("price")
    public String price; //'商品单价'

    @Expose
    @SerializedName("goods_pic")
    public String goodsPic;

    /**
     * Separate from attrList: it is bound to "attr" and holds VoMchAttr rather than
     * VoMchGoodsAttr.
     */
    @Expose
    @SerializedName("attr")
    public List<VoMchAttr> attr;

    public List<VoMchAttr> getAttr() {
        return attr;
    }

    public void setAttr(List<VoMchAttr> attr) {
        this.attr = attr;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * May return null; check it before unboxing.
     */
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public List<VoMchGoodsAttr> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<VoMchGoodsAttr> attrList) {
        this.attrList = attrList;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getWeiMoney() {
        return weiMoney;
    }

    public void setWeiMoney(String weiMoney) {
        this.weiMoney = weiMoney;
    }

    public String getSubsidyIsOpen() {
        return subsidyIsOpen;
    }

    public void setSubsidyIsOpen(String subsidyIsOpen) {
        this.subsidyIsOpen = subsidyIsOpen;
    }

    public String getSubsidyFreight() {
        return subsidyFreight;
    }

    public void setSubsidyFreight(String subsidyFreight) {
        this.subsidyFreight = subsidyFreight;
    }

    public List<String> getSubsidyAddress() {
        return subsidyAddress;
    }

    public void setSubsidyAddress(List<String> subsidyAddress) {
        this.subsidyAddress = subsidyAddress;
    }

    public List<String> getLimitAddress() {
        return limitAddress;
    }

    public void setLimitAddress(List<String> limitAddress) {
        this.limitAddress = limitAddress;
    }

    public String getIsFullReduce() {
        return isFullReduce;
    }

    public void setIsFullReduce(String isFullReduce) {
        this.isFullReduce = isFullReduce;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getGoodsCatId() {
        return goodsCatId;
    }

    public void setGoodsCatId(String goodsCatId) {
        this.goodsCatId = goodsCatId;
    }

    /**
     * May return null, and it is typed differently from VoMch.getMchId().
     */
    public Integer getMchId() {
        return mchId;
    }

    public void setMchId(Integer mchId) {
        this.mchId = mchId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
