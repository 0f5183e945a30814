/*
 * Holds one goods line of an order as Gson decodes it, with quantities, price and stock as raw
 * strings and the chosen attributes as a nested list. Each boolean helper reads a single flag by
 * exact text comparison after a TextUtils.isEmpty guard, so it returns false while its field is
 * null.
 */
package qn.qianniangy.net.shop.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoOrderGoods implements Serializable {
    private static final long serialVersionUID = 1l;

    @Expose
    @SerializedName("order_detail_id")
    public String orderDetailId;

    @Expose
    @SerializedName("goods_id")
    public String goodsId;

    /**
     * 是否是赠送商品
     */
    @Expose
    @SerializedName("activity")
    public String activity;

    @Expose
    @SerializedName("goods_pic")
    public String goodsPic;

    @Expose
    @SerializedName("goods_name")
    public String goodsName;

    @Expose
    @SerializedName("num")
    public String num;

    @Expose
    @SerializedName("price")
    public String price;

    @Expose
    @SerializedName("attr_list")
    public List<VoMchGoodsAttr> attrList;

    /**
     * Only the exact text "0" marks the item sold out in isSaleOver; "00" or "-1" do not, because
     * the test compares text.
     */
    @Expose
    @SerializedName("stock_num")
    public String stockNum;
    /**
     * 是否申请过售后
     */
    @Expose
    @SerializedName("is_order_refund")
    public String isOrderRefund;
    /**
     * 申请售后的条件
     */
    @Expose
    @SerializedName("order_refund_enable")
    public String orderRefundEnable;
    /**
     * 是否评过论
     */
    @Expose
    @SerializedName("is_comment")
    public String isComment;

    /**
     * Any non-empty activity other than "0" counts, so "1" and "2" both give true, while null,
     * empty and "0" give false.
     */
    public boolean isGive() {
        return !TextUtils.isEmpty(activity)&&!activity.equals("0");
    }

    public boolean isSaleOver() {
        return !TextUtils.isEmpty(stockNum) && stockNum.equals("0");
    }

    /**
     * Same test as VoOrder.isApplyRefund but on this line's own is_order_refund flag: true only
     * for "1".
     */
    public boolean isRefunded() {
        return !TextUtils.isEmpty(isOrderRefund) && isOrderRefund.equals("1");
    }

    /**
     * Line-level form of VoOrder.canRefund: it needs orderRefundEnable "1" and isOrderRefund
     * exactly "0", so it is never true together with isRefunded, and a null isOrderRefund gives
     * false.
     */
    public boolean canRefund() {
        return !TextUtils.isEmpty(orderRefundEnable) && orderRefundEnable.equals("1") && !TextUtils.isEmpty(isOrderRefund) && isOrderRefund.equals("0");
    }

    public boolean isCommented() {
        return !TextUtils.isEmpty(isComment) && isComment.equals("1");
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getIsOrderRefund() {
        return isOrderRefund;
    }

    public void setIsOrderRefund(String isOrderRefund) {
        this.isOrderRefund = isOrderRefund;
    }

    public String getOrderRefundEnable() {
        return orderRefundEnable;
    }

    public void setOrderRefundEnable(String orderRefundEnable) {
        this.orderRefundEnable = orderRefundEnable;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    /**
     * Returns the decoded list itself, or null when attr_list was absent.
     */
    public List<VoMchGoodsAttr> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<VoMchGoodsAttr> attrList) {
        this.attrList = attrList;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * The price stays text, and nothing in this class multiplies it by num.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    /**
     * Raw text; isGive gives its interpreted form.
     */
    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}
