/*
 * Gson-mapped detail of one after-sales order: the parent order's identifiers, the one goods line
 * being returned, the refund request and the merchant's reply, return-shipping data and times,
 * each taken from its @SerializedName key. Fields sit next to their own getter and setter instead
 * of being grouped, which has no effect on parsing. Only isAgreeRefund and isSend do more than
 * access a field: they turn the string flags is_agree and is_user_send into booleans.
 */
package qn.qianniangy.net.shop.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 售后订单详情
 */
public class VoOrderRefund implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the response omits express_list, so check before iterating; the getter hands back
     * the list Gson built, not a copy.
     */
    @Expose
    @SerializedName("express_list")
    public List<VoExpressCompany> expressList;//快递列表

    /**
     * True only when isAgree is exactly "1": TextUtils.isEmpty catches null and "" first, so
     * equals never runs on null. For example "1" gives true, while "0", "01", " 1" and "true" all
     * give false.
     */
    public boolean isAgreeRefund() {
        return !TextUtils.isEmpty(isAgree) && isAgree.equals("1");
    }

    /**
     * Same rule applied to isUserSend: null or empty yields false without throwing, and only the
     * exact string "1" yields true, so " 1" or "true" also read as false.
     */
    public boolean isSend() {
        return !TextUtils.isEmpty(isUserSend) && isUserSend.equals("1");
    }

    public List<VoExpressCompany> getExpressList() {
        return expressList;
    }

    public void setExpressList(List<VoExpressCompany> expressList) {
        this.expressList = expressList;
    }

    @Expose
    @SerializedName("remark")
    public String remark;//备注

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * order_id and order_no come from separate keys and are kept as separate fields; neither is
     * derived from the other here.
     */
    @Expose
    @SerializedName("order_id")
    public String orderId;//主订单ID

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Expose
    @SerializedName("order_no")
    public String orderNo;//主订单号

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Expose
    @SerializedName("order_addtime")
    public String orderAddtime;//订单时间

    public String getOrderAddtime() {
        return orderAddtime;
    }

    public void setOrderAddtime(String orderAddtime) {
        this.orderAddtime = orderAddtime;
    }

    @Expose
    @SerializedName("order_refund_no")
    public String refundOrderNo;//售后订单号

    public String getRefundOrderNo() {
        return refundOrderNo;
    }

    public void setRefundOrderNo(String refundOrderNo) {
        this.refundOrderNo = refundOrderNo;
    }

    /**
     * The after-sales record has its own ID, apart from orderId; both stay strings with no numeric
     * check.
     */
    @Expose
    @SerializedName("order_refund_id")
    public String orderRefundId;//售后订单ID

    public String getOrderRefundId() {
        return orderRefundId;
    }

    public void setOrderRefundId(String orderRefundId) {
        this.orderRefundId = orderRefundId;
    }

    /**
     * These fields describe one goods line; num and price stay strings as sent, so a total such as
     * 2 × "9.90" = 19.80 must be parsed and multiplied by the caller.
     */
    @Expose
    @SerializedName("goods_id")
    public String goodsId;//商品id
    @Expose
    @SerializedName("name")
    public String name;//商品名称
    @Expose
    @SerializedName("goods_pic")
    public String goodsPic;// 商品图
    @Expose
    @SerializedName("num")
    public String num;//商品数量
    @Expose
    @SerializedName("price")
    public String price;//商品价格
    /**
     * Null when the key is absent and empty when the response sends an empty array.
     */
    @Expose
    @SerializedName("attr")
    public List<VoMchGoodsAttr> attr;//属性类型

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public List<VoMchGoodsAttr> getAttr() {
        return attr;
    }

    public void setAttr(List<VoMchGoodsAttr> attr) {
        this.attr = attr;
    }


    @Expose
    @SerializedName("refund_desc")
    public String refundDesc;//退款说明

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    /**
     * refund_type and refund_status are raw codes; this class maps neither of them to labels or
     * states.
     */
    @Expose
    @SerializedName("refund_type")
    public String refundType;//退款类型

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    @Expose
    @SerializedName("refund_status")
    public String refundStatus;//退货状态

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    @Expose
    @SerializedName("refuse_desc")
    public String refuseDesc;//拒绝原因

    public String getRefuseDesc() {
        return refuseDesc;
    }

    public void setRefuseDesc(String refuseDesc) {
        this.refuseDesc = refuseDesc;
    }

    /**
     * Kept as a String, so compare amounts only after parsing: as text "10.00" sorts before
     * "9.00".
     */
    @Expose
    @SerializedName("refund_price")
    public String refundPrice;//退款价格

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    /**
     * Use isAgreeRefund when a boolean is needed; this getter, like getIsUserSend for isUserSend,
     * returns the raw string unchanged, including null.
     */
    @Expose
    @SerializedName("is_agree")
    public String isAgree;//是否同意 1:同意

    public String getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(String isAgree) {
        this.isAgree = isAgree;
    }

    @Expose
    @SerializedName("is_user_send")
    public String isUserSend;//是否用户发货  1:是

    public String getIsUserSend() {
        return isUserSend;
    }

    public void setIsUserSend(String isUserSend) {
        this.isUserSend = isUserSend;
    }

    /**
     * Carrier name and tracking number arrive as two separate strings; nothing here ties the name
     * to an entry of expressList.
     */
    @Expose
    @SerializedName("user_send_express")
    public String userSendExpress;//快递公司名

    public String getUserSendExpress() {
        return userSendExpress;
    }

    public void setUserSendExpress(String userSendExpress) {
        this.userSendExpress = userSendExpress;
    }

    @Expose
    @SerializedName("user_send_express_no")
    public String userSendExpressNo;//快递号

    public String getUserSendExpressNo() {
        return userSendExpressNo;
    }

    public void setUserSendExpressNo(String userSendExpressNo) {
        this.userSendExpressNo = userSendExpressNo;
    }

    /**
     * The re_ fields hold the recipient's name, phone and address as plain strings, with no format
     * check on the phone number.
     */
    @Expose
    @SerializedName("re_name")
    public String reName;//收件人姓名

    public String getReName() {
        return reName;
    }

    public void setReName(String reName) {
        this.reName = reName;
    }

    @Expose
    @SerializedName("re_mobile")
    public String reMobile;//收件人手机号码

    public String getReMobile() {
        return reMobile;
    }

    public void setReMobile(String reMobile) {
        this.reMobile = reMobile;
    }

    @Expose
    @SerializedName("re_address")
    public String reAddress;//收件人地址

    public String getReAddress() {
        return reAddress;
    }

    public void setReAddress(String reAddress) {
        this.reAddress = reAddress;
    }

    /**
     * Times arrive as strings in the server's format and are not parsed here, so any date
     * arithmetic needs a parse step first.
     */
    @Expose
    @SerializedName("addtime")
    public String addtime;//申请时间

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }


    @Expose
    @SerializedName("response_time")
    public String responseTime;//响应时间

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

}
