/*
 * Holds one shop order as Gson decodes it from JSON, each field bound to its key by
 * @SerializedName, with nested goods, merchant, payment-type, guarantee-person and sub-order
 * objects. Nearly every flag, count and amount is kept as a raw String, so a key missing from the
 * JSON leaves its field null. The is/can helpers turn these strings into booleans by exact text
 * comparison, guarding null and empty first with TextUtils.isEmpty, so they return false until the
 * fields are filled. The getters and setters read and write the same public fields, and there is
 * no call order to keep.
 */
package qn.qianniangy.net.shop.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoOrder implements Serializable {
    /**
     * Fixed serialization version: changing it makes instances serialized under the old value fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1l;

    @Expose
    @SerializedName("order_id")
    public String orderId;

    @Expose
    @SerializedName("order_no")
    public String orderNo;

    @Expose
    @SerializedName("addtime")
    public String addtime;
    @Expose
    @SerializedName("is_examination_win")
    public String isExaminationWin;

    @Expose
    @SerializedName("goods_list")
    public List<VoOrderGoods> goodsList;

    /**
     * The field name keeps the JSON key's underscores, so its accessors are getAdd_server_price
     * and setAdd_server_price; like the other amounts it is text and must be parsed before any
     * arithmetic.
     */
    @Expose
    @SerializedName("add_server_price")
    public String add_server_price;

    /**
     * Decoded from is_device; it has no boolean helper here, unlike the separate is_device_cycle
     * flag read by isDeviceCycle().
     */
    @Expose
    @SerializedName("is_device")
    public String isdevice;

    @Expose
    @SerializedName("company_code")
    public String companycode;

    @Expose
    @SerializedName("is_pop")
    public String is_pop;


    /**
     * Nested object decoded from mch; null when the key is missing.
     */
    @Expose
    @SerializedName("mch")
    public VoOrderMch mch;

    /**
     * Amounts from here on are strings exactly as the JSON gives them; none is parsed or checked
     * in this class, so a non-numeric value only fails where something converts it.
     */
    @Expose
    @SerializedName("total_price")
    public String totalPrice;

    /**
     * Read by isImproveGuarantee, which needs the exact text "1"; "1.0" or " 1" does not count.
     */
    @Expose
    @SerializedName("is_pay")
    public String isPay;
    @Expose
    @SerializedName("is_send")
    public String isSend;
    @Expose
    @SerializedName("is_confirm")
    public String isConfirm;
    @Expose
    @SerializedName("is_comment")
    public String isComment;

    /**
     * name, mobile and address must all be non-empty for isHasAddress to return true.
     */
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("mobile")
    public String mobile;
    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("pay_price")
    public String payPrice;

    @Expose
    @SerializedName("goods_total_price")
    public String goodsTotalPrice;
    @Expose
    @SerializedName("coupon_sub_price")
    public String couponSubPrice;
    @Expose
    @SerializedName("express_price")
    public String expressPrice;
    /**
     * Kept apart from expressPrice under its own key; nothing in this class combines the two.
     */
    @Expose
    @SerializedName("express_price_1")
    public String expressPrice1;

    @Expose
    @SerializedName("paytime")
    public String paytime;

    @Expose
    @SerializedName("hetongtime")
    public String hetongtime;

    @Expose
    @SerializedName("oriwtorderid")
    public String oriwtorderId;

    /**
     * The status code and its display text arrive separately, and neither is derived from the
     * other here.
     */
    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("status_name")
    public String statusName;

    @Expose
    @SerializedName("num")
    public String num;


    /**
     * Per-order payment types; VoOrderDetail and VoOrderList each carry their own pay_type_list at
     * the outer level, decoded independently of this one.
     */
    @Expose
    @SerializedName("pay_type_list")
    public List<VoPayType> payTypeList;

    /**
     * 是否同意退款
     */
    @Expose
    @SerializedName("is_agree")
    public String isAgree;
    /**
     * 退款单id
     */
    @Expose
    @SerializedName("order_refund_id")
    public String orderRefundId;
    /**
     * 退款状态
     */
    @Expose
    @SerializedName("refund_status")
    public String refundStatus;
    /**
     * 退款类型
     */
    @Expose
    @SerializedName("refund_type")
    public String refundType;
    /**
     * 可退款的金额
     */
    @Expose
    @SerializedName("refund_price")
    public String refundPrice;
    /**
     * 订单是否可退款 0不可退款1可退款
     */
    @Expose
    @SerializedName("order_refund_enable")
    public String orderRefundEnable;
    /**
     * 是否申请过退款
     */
    @Expose
    @SerializedName("is_order_refund")
    public String isOrderRefund;

    @Expose
    @SerializedName("content")
    public String content;


    /**
     * 是否申请过删除
     */
    @Expose
    @SerializedName("apply_delete")
    public String applyDelete;


    /**
     * Must be null or empty, together with guaranteePactUrl, for isImproveGuarantee to return
     * true.
     */
    @Expose
    @SerializedName("pact_url")
    public String pactUrl;

    /**
     * A field and the method is198Goods() share this name, which Java allows; the method reads
     * this field.
     */
    @Expose
    @SerializedName("is_198_goods")
    public String is198Goods;

    /**
     * Read by isStoreExit(), which returns true only for "1".
     */
    @Expose
    @SerializedName("is_store_exist")
    public String isStoreExist;

    /**
     * 守約保障状态 1守约保保障 0不是守约保
     */
    @Expose
    @SerializedName("guarantee_status")
    public String guaranteeStatus;

    /**
     * 守約惠子協議地址
     */
    @Expose
    @SerializedName("guarantee_pact_url")
    public String guaranteePactUrl;

    /**
     * 是否购买设备使用费
     */
    @Expose
    @SerializedName("is_device_cycle")
    public String isDeviceCycle;

    /**
     * True only when all of these hold: guaranteePersonInfo is null, isPay is "1", guaranteeStatus
     * is "1", and both guaranteePactUrl and pactUrl are null or empty. An empty
     * guarantee_person_info array still yields a non-null list and so gives false. Example: isPay
     * "1", guaranteeStatus "1", both URLs absent and no guarantee_person_info key gives true, and
     * filling either URL turns it false.
     */
    public boolean isImproveGuarantee() {
        return guaranteePersonInfo ==null&&"1".equals(isPay)&&!TextUtils.isEmpty(guaranteeStatus)&&guaranteeStatus.equals("1")&&TextUtils.isEmpty(guaranteePactUrl)&&TextUtils.isEmpty(pactUrl);
    }

    /**
     * Returns the xxz_order_id field declared further down; where a field sits in the class makes
     * no difference to Java access or to Gson.
     */
    public String getXxzOrderId() {
        return xxzOrderId;
    }

    /**
     * Null and empty differ here: isImproveGuarantee treats only null as missing.
     */
    @Expose
    @SerializedName("guarantee_person_info")
    public List<VoGuaranteePersonInfo> guaranteePersonInfo;

    public void setXxzOrderId(String xxzOrderId) {
        this.xxzOrderId = xxzOrderId;
    }

    /**
     * 货协宝订单ID
     */
    @Expose
    @SerializedName("xxz_order_id")
    public String xxzOrderId;

    /**
     * True only for "1"; "0", any other text, null and empty all give false.
     */
    public boolean isApplyRefund() {
        return !TextUtils.isEmpty(isOrderRefund) && isOrderRefund.equals("1");
    }

    /**
     * Needs orderRefundEnable "1" and isOrderRefund exactly "0", so a null or empty isOrderRefund
     * gives false even when refunds are enabled. Because isApplyRefund needs isOrderRefund "1",
     * the two are never both true, but both are false when, for example, orderRefundEnable is "1"
     * and isOrderRefund is "2".
     */
    public boolean canRefund() {
        return !TextUtils.isEmpty(orderRefundEnable) && orderRefundEnable.equals("1") && !TextUtils.isEmpty(isOrderRefund) && isOrderRefund.equals("0");
    }

    /**
     * Unlike the other helpers, this does not match "1": any non-empty value other than "0"
     * counts, so "123" gives true while "0", null and empty give false.
     */
    public boolean isXxzOrder() {
        return !TextUtils.isEmpty(xxzOrderId) && !xxzOrderId.equals("0");
    }

    public boolean isAgreeRefund() {
        return !TextUtils.isEmpty(isAgree) && isAgree.equals("1");
    }

    /**
     * TextUtils.isEmpty checks length only, so a value made of spaces still counts as present.
     */
    public boolean isHasAddress() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(address);
    }

    /**
     * This and the next three helpers follow one rule: true only when their field is exactly "1",
     * false for null, empty or any other text.
     */
    public boolean isApplyDelete() {
        return !TextUtils.isEmpty(applyDelete) && applyDelete.equals("1");
    }

    public boolean isCommented() {
        return !TextUtils.isEmpty(isComment) && isComment.equals("1");
    }

    /**
     * The method and the field share the name isDeviceCycle; getIsDeviceCycle returns the raw text
     * instead.
     */
    public boolean isDeviceCycle() {
        return !TextUtils.isEmpty(isDeviceCycle) && isDeviceCycle.equals("1");
    }

    public boolean isStoreExit() {
        return !TextUtils.isEmpty(isStoreExist) && isStoreExist.equals("1");
    }

    public boolean is198Goods() {
        return !TextUtils.isEmpty(is198Goods) && is198Goods.equals("1");
    }

    public String getIsDeviceCycle() {
        return isDeviceCycle;
    }

    public void setIsDeviceCycle(String isDeviceCycle) {
        this.isDeviceCycle = isDeviceCycle;
    }


    /**
     * Kept as raw text with no boolean helper; only getIsPayWei and setIsPayWei touch it.
     */
    @Expose
    @SerializedName("is_pay_wei")
    public String isPayWei;


    @Expose
    @SerializedName("xxz_num")
    public String xxzNum;

    @Expose
    @SerializedName("subsidy_freight")
    public String subsidyFreight;

    @Expose
    @SerializedName("total_wei_money")
    public String totalWeiMoney;

    /**
     * Despite the status-like key, Gson decodes this into a VoBuyOutInfo object rather than a
     * string; null when absent.
     */
    @Expose
    @SerializedName("buy_out_status")
    public VoBuyOutInfo buyOutStatus;


    /**
     * Nested sub-order list; null when the key is missing, so check it before iterating.
     */
    @Expose
    @SerializedName("order_son_list")
    public List<VoOrderSon> orderSonList;

    public String getIsStoreExist() {
        return isStoreExist;
    }

    public void setIsStoreExist(String isStoreExist) {
        this.isStoreExist = isStoreExist;
    }

    public String getIs198Goods() {
        return is198Goods;
    }

    public void setIs198Goods(String is198Goods) {
        this.is198Goods = is198Goods;
    }

    public String getIsPayWei() {
        return isPayWei;
    }

    public void setIsPayWei(String isPayWei) {
        this.isPayWei = isPayWei;
    }

    public String getSubsidyFreight() {
        return subsidyFreight;
    }

    public void setSubsidyFreight(String subsidyFreight) {
        this.subsidyFreight = subsidyFreight;
    }

    public String getTotalWeiMoney() {
        return totalWeiMoney;
    }

    public void setTotalWeiMoney(String totalWeiMoney) {
        this.totalWeiMoney = totalWeiMoney;
    }

    public VoBuyOutInfo getBuyOutStatus() {
        return buyOutStatus;
    }

    public void setBuyOutStatus(VoBuyOutInfo buyOutStatus) {
        this.buyOutStatus = buyOutStatus;
    }

    public List<VoOrderSon> getOrderSonList() {
        return orderSonList;
    }

    public void setOrderSonList(List<VoOrderSon> orderSonList) {
        this.orderSonList = orderSonList;
    }

    public List<VoGuaranteePersonInfo> getGuaranteePersonInfo() {
        return guaranteePersonInfo;
    }

    public void setGuaranteePersonInfo(List<VoGuaranteePersonInfo> guaranteePersonInfo) {
        this.guaranteePersonInfo = guaranteePersonInfo;
    }

    public String getXxzNum() {
        return xxzNum;
    }

    public void setXxzNum(String xxzNum) {
        this.xxzNum = xxzNum;
    }

    /**
     * 货协宝协议地址
     */
    public String getPactUrl() {
        return pactUrl;
    }

    public void setPactUrl(String pactUrl) {
        this.pactUrl = pactUrl;
    }

    public String getGuaranteeStatus() {
        return guaranteeStatus;
    }

    public void setGuaranteeStatus(String guaranteeStatus) {
        this.guaranteeStatus = guaranteeStatus;
    }

    public String getGuaranteePactUrl() {
        return guaranteePactUrl;
    }

    public void setGuaranteePactUrl(String guaranteePactUrl) {
        this.guaranteePactUrl = guaranteePactUrl;
    }

    public String getApplyDelete() {
        return applyDelete;
    }

    public void setApplyDelete(String applyDelete) {
        this.applyDelete = applyDelete;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getOrderRefundId() {
        return orderRefundId;
    }

    public void setOrderRefundId(String orderRefundId) {
        this.orderRefundId = orderRefundId;
    }

    public String getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(String isAgree) {
        this.isAgree = isAgree;
    }

    public List<VoPayType> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<VoPayType> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getExpressPrice1() {
        return expressPrice1;
    }

    public void setExpressPrice1(String expressPrice1) {
        this.expressPrice1 = expressPrice1;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOriwtorderId() {
        return oriwtorderId;
    }

    public void setOriwtorderId(String oriwtorderId) {
        this.oriwtorderId = oriwtorderId;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getHetongtime() {
        return hetongtime;
    }

    public void setHetongtime(String hetongtime) {
        this.hetongtime = hetongtime;
    }

    public String getExpressPrice() {
        return expressPrice;
    }

    public void setExpressPrice(String expressPrice) {
        this.expressPrice = expressPrice;
    }

    public String getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(String goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public String getCouponSubPrice() {
        return couponSubPrice;
    }

    public void setCouponSubPrice(String couponSubPrice) {
        this.couponSubPrice = couponSubPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    /**
     * Raw text; isImproveGuarantee is the only helper here that reads it.
     */
    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }

    public String getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(String isConfirm) {
        this.isConfirm = isConfirm;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    /**
     * Returns the unparsed string; totalPrice, payPrice and goodsTotalPrice are not tied together
     * by any arithmetic in this class.
     */
    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public VoOrderMch getMch() {
        return mch;
    }

    public void setMch(VoOrderMch mch) {
        this.mch = mch;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getIsExaminationWin() {
        return isExaminationWin;
    }

    public void setIsExaminationWin(String isExaminationWin) {
        this.isExaminationWin = isExaminationWin;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this order; the other
     * list getters behave the same way.
     */
    public List<VoOrderGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<VoOrderGoods> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Accessor names follow the field isdevice, not the JSON key is_device.
     */
    public String getIsdevice() {
        return isdevice;
    }

    public void setIsdevice(String isdevice) {
        this.isdevice = isdevice;
    }

    public String getCompanycode() {
        return companycode;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public String getAdd_server_price() {
        return add_server_price;
    }

    public void setAdd_server_price(String add_server_price) {
        this.add_server_price = add_server_price;
    }

    /**
     * Returns the raw is_pop text; no helper in this class interprets it.
     */
    public String getIs_pop() {
        return is_pop;
    }

    public void setIs_pop(String is_pop) {
        this.is_pop = is_pop;
    }
}
