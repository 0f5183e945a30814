/*
 * Wraps the shop's HTTP endpoints (invoice addresses, invoice headers and records, refunds,
 * orders, cart, goods and payment data) as fire-and-forget static calls. Every method follows one
 * path: build a fresh OkGo HttpParams from its arguments plus any fixed values, create an
 * HttpResult holding the class of the expected reply, and hand both, with the caller's callback
 * and a relative path, to a new ApiRequest. The request is then started with getStart or
 * postStart, and the method returns without a value, so any outcome reaches the caller only
 * through the ApiCallBack. No state is shared between calls and the code imposes no call order.
 */
package qn.qianniangy.net.shop.api;

import android.content.Context;
import android.text.TextUtils;

import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.ApiRequest;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.framework.HttpResult;

import com.lzy.okgo.model.HttpParams;

import qn.qianniangy.net.shop.entity.RespAddrList;
import qn.qianniangy.net.shop.entity.RespCheckGoods;
import qn.qianniangy.net.shop.entity.RespGoodsComment;
import qn.qianniangy.net.shop.entity.RespGoodsDetail;
import qn.qianniangy.net.shop.entity.RespGoodsFull;
import qn.qianniangy.net.shop.entity.RespGoodsList;
import qn.qianniangy.net.shop.entity.RespGoodsNewList;
import qn.qianniangy.net.shop.entity.RespInvoiceAddrList;
import qn.qianniangy.net.shop.entity.RespInvoiceCount;
import qn.qianniangy.net.shop.entity.RespInvoiceDetail;
import qn.qianniangy.net.shop.entity.RespInvoiceHeadList;
import qn.qianniangy.net.shop.entity.RespInvoiceHeadSave;
import qn.qianniangy.net.shop.entity.RespInvoiceHelp;
import qn.qianniangy.net.shop.entity.RespInvoiceOrderList;
import qn.qianniangy.net.shop.entity.RespInvoicePostage;
import qn.qianniangy.net.shop.entity.RespInvoiceTypeList;
import qn.qianniangy.net.shop.entity.RespOrderDetail;
import qn.qianniangy.net.shop.entity.RespOrderExpress;
import qn.qianniangy.net.shop.entity.RespOrderList;
import qn.qianniangy.net.shop.entity.RespOrderPre;
import qn.qianniangy.net.shop.entity.RespOrderRefund;
import qn.qianniangy.net.shop.entity.RespOrderRefundExpress;
import qn.qianniangy.net.shop.entity.RespOrderShowDetail;
import qn.qianniangy.net.shop.entity.RespOrderShowList;
import qn.qianniangy.net.shop.entity.RespOrderSonList;
import qn.qianniangy.net.shop.entity.RespOrderStarPay;
import qn.qianniangy.net.shop.entity.RespOrderSubmit;
import qn.qianniangy.net.shop.entity.RespPayTypeList;
import qn.qianniangy.net.shop.entity.RespPayment;
import qn.qianniangy.net.shop.entity.RespRecommendGoods;
import qn.qianniangy.net.shop.entity.RespRecordDetail;
import qn.qianniangy.net.shop.entity.RespRecordList;
import qn.qianniangy.net.shop.entity.RespRefundHistory;
import qn.qianniangy.net.shop.entity.RespRefundPreview;
import qn.qianniangy.net.shop.entity.RespRefundReason;
import qn.qianniangy.net.shop.entity.RespStreetList;
import qn.qianniangy.net.shop.entity.VoAddr;
import qn.qianniangy.net.shop.entity.VoMchCoupon;

/**
 * Holds no fields and keeps no state, so its static methods can be called from any screen in any
 * order. The base address comes from ApiShop.getBaseApi() on every call, so each request uses
 * whatever that method returns at that moment. The generic type of each HttpResult matches the
 * ApiCallBack's type parameter, which ties the reply class to the callback the request is paired
 * with.
 */
public class ApiImpl {

    /**
     * 票据-地址删除
     * @param context
     * @param isShowLog
     * @param id
     * @param callback
     */
    public static void invoiceAddrDelete(Context context, boolean isShowLog, String id, ApiCallBack<RespNoData> callback) {
        // The HttpResult is given the class of the expected reply, and the callback uses the same
        // type parameter. Only the record id is sent, unchecked, so a null or empty id is passed
        // straight to the request.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("id", id);
        // The same constructor order runs through the whole class: context, log flag, base
        // address, relative path, params, callback, result holder. postStart then starts the
        // request, and this method returns before any reply arrives.
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/address/delete", params, callback, result).postStart();
    }

    /**
     * 票据-地址更新
     * @param context
     * @param isShowLog
     * @param id    地址编号
     * @param addressee 收件人
     * @param mobile    电话
     * @param region    地区 河北省,廊坊市,固安县
     * @param zip_code  邮政编码
     * @param address   详细地址
     * @param email 邮箱
     * @param callback
     */
    public static void invoiceAddrUpdate(Context context, boolean isShowLog, String id, String addressee, String mobile, String region, String zip_code, String address, String email, ApiCallBack<RespNoData> callback) {
        // Sends the same six address fields as invoiceAddrCreate plus the id of the record to
        // change. No field is validated or trimmed here, so region must already be joined into the
        // server's format by the caller.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("addressee", addressee);
        params.put("mobile", mobile);
        params.put("region", region);
        params.put("zip_code", zip_code);
        params.put("address", address);
        params.put("email", email);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/address/update", params, callback, result).postStart();
    }

    /**
     * 票据-地址保存
     * @param context
     * @param isShowLog
     * @param addressee
     * @param mobile
     * @param region
     * @param zip_code
     * @param address
     * @param email
     * @param callback
     */
    public static void invoiceAddrCreate(Context context, boolean isShowLog, String addressee, String mobile, String region, String zip_code, String address, String email, ApiCallBack<RespNoData> callback) {
        // Uses the same keys as invoiceAddrUpdate but with no id, and the reply is typed as
        // RespNoData. Nothing in this call's reply type carries the new address back, so a caller
        // needing it must reload it, for example through getInvoiceAddrList.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("addressee", addressee);
        params.put("mobile", mobile);
        params.put("region", region);
        params.put("zip_code", zip_code);
        params.put("address", address);
        params.put("email", email);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/address/create", params, callback, result).postStart();
    }


    /**
     * 票据-地址列表
     *
     * @param context
     * @param isShowLog
     * @param pageNum
     * @param callback
     */
    public static void getInvoiceAddrList(Context context, boolean isShowLog, int pageNum, ApiCallBack<RespInvoiceAddrList> callback) {
        // The page number is sent as the int "page" with no range check, so 0 or a negative value
        // is forwarded unchanged. The list is fetched with getStart, unlike the address writes
        // above, which use postStart.
        HttpResult<RespInvoiceAddrList> result = new HttpResult<>(RespInvoiceAddrList.class);
        HttpParams params = new HttpParams();
        params.put("page", pageNum);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/address/list", params, callback, result).getStart();
    }

    /**
     * 票据-抬头删除
     *
     * @param context
     * @param isShowLog
     * @param id
     * @param callback
     */
    public static void invoiceHeadDelete(Context context, boolean isShowLog, String id, ApiCallBack<RespNoData> callback) {
        // Mirrors invoiceAddrDelete with the same single "id" key, but it targets the head path
        // instead of the address path.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("id", id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/head/delete", params, callback, result).postStart();
    }

    /**
     * 票据-抬头更新
     *
     * @param context
     * @param isShowLog
     * @param id
     * @param head_type
     * @param invoice_type
     * @param head_name
     * @param duty_paragraph
     * @param register_address
     * @param register_mobile
     * @param bank_name
     * @param card_id
     * @param is_default
     * @param callback
     */
    public static void invoiceHeadUpdate(Context context, boolean isShowLog, String id, String head_type, String invoice_type, String head_name, String duty_paragraph, String register_address, String register_mobile, String bank_name, String card_id, String is_default, ApiCallBack<RespNoData> callback) {
        // Sends the ten header fields under the same keys as invoiceHeadCreate, plus the id being
        // edited. is_default travels as a String, so the caller chooses its exact text. The reply
        // is RespNoData, while the create call returns RespInvoiceHeadSave.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("head_type", head_type);
        params.put("invoice_type", invoice_type);
        params.put("head_name", head_name);
        params.put("duty_paragraph", duty_paragraph);
        params.put("register_address", register_address);
        params.put("register_mobile", register_mobile);
        params.put("bank_name", bank_name);
        params.put("card_id", card_id);
        params.put("is_default", is_default);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/head/update", params, callback, result).postStart();
    }

    /**
     * 票据-抬头保存
     *
     * @param context
     * @param isShowLog
     * @param head_type
     * @param invoice_type
     * @param head_name
     * @param duty_paragraph
     * @param register_address
     * @param register_mobile
     * @param bank_name
     * @param card_id
     * @param is_default
     * @param callback
     */
    public static void invoiceHeadCreate(Context context, boolean isShowLog, String head_type, String invoice_type, String head_name, String duty_paragraph, String register_address, String register_mobile, String bank_name, String card_id, String is_default, ApiCallBack<RespInvoiceHeadSave> callback) {
        // Sends the same nine header fields as invoiceHeadUpdate without an id. Unlike update, the
        // reply is parsed into RespInvoiceHeadSave, so the caller receives a typed result for the
        // newly saved header.
        HttpResult<RespInvoiceHeadSave> result = new HttpResult<>(RespInvoiceHeadSave.class);
        HttpParams params = new HttpParams();
        params.put("head_type", head_type);
        params.put("invoice_type", invoice_type);
        params.put("head_name", head_name);
        params.put("duty_paragraph", duty_paragraph);
        params.put("register_address", register_address);
        params.put("register_mobile", register_mobile);
        params.put("bank_name", bank_name);
        params.put("card_id", card_id);
        params.put("is_default", is_default);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/head/create", params, callback, result).postStart();
    }

    /**
     * 票据-抬头列表
     *
     * @param context
     * @param isShowLog
     * @param callback
     */
    public static void getInvoiceHeadList(Context context, boolean isShowLog, ApiCallBack<RespInvoiceHeadList> callback) {
        // The HttpParams is left empty, yet it is still passed to ApiRequest, so the request goes
        // out with no added parameters.
        HttpResult<RespInvoiceHeadList> result = new HttpResult<>(RespInvoiceHeadList.class);
        HttpParams params = new HttpParams();
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/head/list", params, callback, result).getStart();
    }

    /**
     * 票据-保存
     *
     * @param context
     * @param isShowLog
     * @param head_id
     * @param order_ids
     * @param invoice_material
     * @param addressee
     * @param mobile
     * @param denomination
     * @param region
     * @param address
     * @param pay_price
     * @param email
     * @param callback
     */
    public static void invoiceCreate(Context context, boolean isShowLog, String head_id, String order_ids, String invoice_material, String addressee, String mobile, String denomination, String region, String address, String pay_price, String email, ApiCallBack<RespInvoiceDetail> callback) {
        // Gathers the chosen header, the orders being invoiced and the delivery details into one
        // call. order_ids is a single String, so several orders must already be joined by the
        // caller into the server's expected form. pay_price and denomination are also Strings,
        // forwarded as given with no parsing or rounding.
        HttpResult<RespInvoiceDetail> result = new HttpResult<>(RespInvoiceDetail.class);
        HttpParams params = new HttpParams();
        params.put("head_id", head_id);
        params.put("order_ids", order_ids);
        params.put("invoice_material", invoice_material);
        params.put("addressee", addressee);
        params.put("mobile", mobile);
        params.put("denomination", denomination);
        params.put("region", region);
        params.put("address", address);
        params.put("pay_price", pay_price);
        params.put("email", email);
        // invoice_content is not a parameter of this method. Every invoice created here is sent
        // with this same fixed value, whatever the caller passes.
        params.put("invoice_content", "goods_detailed");
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/record/create", params, callback, result).postStart();
    }


    /**
     * 支持支付方式
     *
     * @param context
     * @param isShowLog
     * @param callback
     */
    public static void getPayTypeList(Context context, boolean isShowLog, ApiCallBack<RespPayTypeList> callback) {
        // Takes no arguments beyond the callback. The empty params still go to ApiRequest, and the
        // list arrives typed as RespPayTypeList.
        HttpResult<RespPayTypeList> result = new HttpResult<>(RespPayTypeList.class);
        HttpParams params = new HttpParams();
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/invoice/pay-type", params, callback, result).getStart();
    }


    /**
     * 发票列表
     *
     * @param context
     * @param isShowLog
     * @param page
     * @param callback
     */
    public static void getInvoiceRecordList(Context context, boolean isShowLog, int page, ApiCallBack<RespRecordList> callback) {
        // Fetches one page of invoice records. The int page is forwarded without checks, in the
        // same way as getInvoiceAddrList and getInvoiceOrderList.
        HttpResult<RespRecordList> result = new HttpResult<>(RespRecordList.class);
        HttpParams params = new HttpParams();
        params.put("page", page);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/record/list", params, callback, result).getStart();
    }

    /**
     * 发票详情
     *
     * @param context
     * @param isShowLog
     * @param recordid
     * @param callback
     */
    public static void getInvoiceRecordDetail(Context context, boolean isShowLog, String recordid, ApiCallBack<RespRecordDetail> callback) {
        // The caller's recordid is sent under the generic key "id" rather than a record-specific
        // name.
        HttpResult<RespRecordDetail> result = new HttpResult<>(RespRecordDetail.class);
        HttpParams params = new HttpParams();
        params.put("id", recordid);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/record/detail", params, callback, result).getStart();
    }



    /**
     * 票据-获取支付数据（支付宝、余额均可使用）
     *
     * @param context
     * @param isShowLog
     * @param orderid
     * @param paytype
     */
    public static void getInvoicePayment(Context context, boolean isShowLog, String orderid, String paytype, ApiCallBack<RespPayment> callback) {
        // Fetches payment data for an invoice order, with orderid sent as "order_id" and paytype
        // as "pay_type". The Javadoc names two payment kinds, and both go through this same
        // method.
        HttpResult<RespPayment> result = new HttpResult<>(RespPayment.class);
        HttpParams params = new HttpParams();
        params.put("order_id", orderid);
        params.put("pay_type", paytype);
        // The fixed "source" value here also appears in orderStarPay and in all four order
        // pay-data calls, so a change to it must be made in each of those places.
        params.put("source", "ys");
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/invoice/payment", params, callback, result).getStart();
    }


    /**
     * 发票-获取邮费
     * @param context
     * @param isShowLog
     * @param region
     * @param address
     * @param callback
     */
    public static void getInvoicePostage(Context context, boolean isShowLog, String region, String address, ApiCallBack<RespInvoicePostage> callback) {
        // Sends the region and street address unchanged. The postage is computed from these values
        // and delivered as RespInvoicePostage through the callback.
        HttpResult<RespInvoicePostage> result = new HttpResult<>(RespInvoicePostage.class);
        HttpParams params = new HttpParams();
        params.put("region", region);
        params.put("address", address);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/invoice/postage", params, callback, result).getStart();
    }

    /**
     * 获取可以开票的订单列表
     *
     * @param context
     * @param isShowLog
     * @param page
     * @param callback
     */
    public static void getInvoiceOrderList(Context context, boolean isShowLog, int page, ApiCallBack<RespInvoiceOrderList> callback) {
        // Fetches the orders that can be invoiced, one page at a time. The ids in this list are
        // what the caller later joins into order_ids for invoiceCreate.
        HttpResult<RespInvoiceOrderList> result = new HttpResult<>(RespInvoiceOrderList.class);
        HttpParams params = new HttpParams();
        params.put("page", page);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/invoice/orders", params, callback, result).getStart();
    }

    /**
     * 获取票据类型
     *
     * @param context
     * @param isShowLog
     * @param callback
     */
    public static void getInvoiceTypeList(Context context, boolean isShowLog, ApiCallBack<RespInvoiceTypeList> callback) {
        // Sends no parameters and parses the reply as RespInvoiceTypeList.
        HttpResult<RespInvoiceTypeList> result = new HttpResult<>(RespInvoiceTypeList.class);
        HttpParams params = new HttpParams();
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/invoice/type-new", params, callback, result).getStart();
    }

    /**
     * 待开发票数
     *
     * @param context
     * @param isShowLog
     * @param callback
     */
    public static void getInvoiceCount(Context context, boolean isShowLog, ApiCallBack<RespInvoiceCount> callback) {
        // Sends no parameters. The pending count is read from the RespInvoiceCount passed to the
        // callback, since this method returns nothing.
        HttpResult<RespInvoiceCount> result = new HttpResult<>(RespInvoiceCount.class);
        HttpParams params = new HttpParams();
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/invoice/count", params, callback, result).getStart();
    }

    /**
     * 获取开票帮助消息
     *
     * @param context
     * @param isShowLog
     * @param callback
     */
    public static void getInvoiceHelp(Context context, boolean isShowLog, ApiCallBack<RespInvoiceHelp> callback) {
        // Sends no parameters. It has the same shape as getInvoiceTypeList and getInvoiceCount and
        // differs only in its path and reply class.
        HttpResult<RespInvoiceHelp> result = new HttpResult<>(RespInvoiceHelp.class);
        HttpParams params = new HttpParams();
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/invoice/invoice/help", params, callback, result).getStart();
    }


    /**
     * 订单退款
     *
     * @param context
     * @param isShowLog
     * @param orderDetailId
     * @param reason
     * @param remark
     * @param picList
     * @param callback
     */
    public static void orderRefundSubmit(Context context, boolean isShowLog, String orderDetailId, String reason, String remark, String picList, ApiCallBack<RespNoData> callback) {
        // The refund targets a single order line: orderDetailId is sent as "order_detail_id", not
        // as an order id.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("order_detail_id", orderDetailId);
        // The refund reason goes to the server as "desc".
        params.put("desc", reason);
        // "type" is fixed to "1" for every refund submitted here. The caller cannot choose it,
        // unlike getRefundReasonList, which takes its type as an argument.
        params.put("type", "1");
        // remark carries the description text the user wrote.
        params.put("remark", remark);
        // pic_list is one String, so several picture references must be combined into a single
        // value by the caller before the call.
        params.put("pic_list", picList);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/refund", params, callback, result).postStart();
    }

    /**
     * 退款-预览
     *
     * @param context
     * @param isShowLog
     * @param orderDetailId
     * @param callback
     */
    public static void orderRefundPreview(Context context, boolean isShowLog, String orderDetailId, ApiCallBack<RespRefundPreview> callback) {
        // Keyed by the same order_detail_id as orderRefundSubmit, so the preview and the submit
        // refer to the same order line.
        HttpResult<RespRefundPreview> result = new HttpResult<>(RespRefundPreview.class);
        HttpParams params = new HttpParams();
        params.put("order_detail_id", orderDetailId);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/refund-preview", params, callback, result).getStart();
    }


    /**
     * 退款-物流公司列表
     *
     * @param context
     * @param isShowLog
     * @param id
     * @param callback
     */
    public static void orderRefundLogistics(Context context, boolean isShowLog, String id, ApiCallBack<RespOrderRefundExpress> callback) {
        // Unlike the preview and submit calls, this and the following refund-follow-up calls
        // identify the refund record itself with "order_refund_id", not the order line.
        HttpResult<RespOrderRefundExpress> result = new HttpResult<>(RespOrderRefundExpress.class);
        HttpParams params = new HttpParams();
        params.put("order_refund_id", id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/refund-express", params, callback, result).getStart();
    }


    /**
     * 退款-提交物流信息
     *
     * @param context
     * @param isShowLog
     * @param id
     * @param expressNo
     * @param callback
     */
    public static void orderRefundSend(Context context, boolean isShowLog, String id, String express, String expressNo, String expressRemark, ApiCallBack<RespNoData> callback) {
        // Sends the carrier, the tracking number and the note for return shipping. The parameters
        // express and expressRemark are not in the Javadoc, but both are sent, as "express" and
        // "send_express_remark".
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("order_refund_id", id);
        params.put("express", express);
        params.put("express_no", expressNo);
        // orderType is hard-coded for every return shipment sent through this method and is not
        // taken from any argument.
        params.put("orderType", "STORE");
        params.put("send_express_remark", expressRemark);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/refund-send", params, callback, result).postStart();
    }


    /**
     * 退款-退款申请详情
     *
     * @param context
     * @param isShowLog
     * @param id
     * @param callback
     */
    public static void orderRefundDetail(Context context, boolean isShowLog, String id, ApiCallBack<RespOrderRefund> callback) {
        // Uses "order_refund_id" like orderRefundLogistics and refundLogList. The reply is parsed
        // into RespOrderRefund.
        HttpResult<RespOrderRefund> result = new HttpResult<>(RespOrderRefund.class);
        HttpParams params = new HttpParams();
        params.put("order_refund_id", id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/refund-detail", params, callback, result).getStart();
    }


    /**
     * 退款-撤回申请
     *
     * @param context
     * @param isShowLog
     * @param id
     * @param callback
     */
    public static void refundApplyCancel(Context context, boolean isShowLog, String id, ApiCallBack<RespNoData> callback) {
        // Unlike the other refund-record calls, the id goes under the plain key "id", not
        // "order_refund_id". Callers must pass the value the cancel-apply path expects under that
        // key.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("id", id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/cancel-apply", params, callback, result).postStart();
    }


    /**
     * 退款-退款申请历史
     *
     * @param context
     * @param isShowLog
     * @param id
     * @param callback
     */
    public static void refundLogList(Context context, boolean isShowLog, String id, ApiCallBack<RespRefundHistory> callback) {
        // Fetches the history of one refund record, keyed by "order_refund_id", into
        // RespRefundHistory.
        HttpResult<RespRefundHistory> result = new HttpResult<>(RespRefundHistory.class);
        HttpParams params = new HttpParams();
        params.put("order_refund_id", id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/refund-log", params, callback, result).getStart();
    }


    /**
     * 退款-退款原因
     *
     * @param context
     * @param isShowLog
     * @param callback
     */
    public static void getRefundReasonList(Context context, boolean isShowLog, int type, ApiCallBack<RespRefundReason> callback) {
        // The int type is forwarded as-is to select which reason list comes back. No value is
        // checked or mapped here.
        HttpResult<RespRefundReason> result = new HttpResult<>(RespRefundReason.class);
        HttpParams params = new HttpParams();
        params.put("type", type);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/refund-reason", params, callback, result).getStart();
    }

    /**
     * 子订单-列表
     *
     * @param context
     * @param isShowLog
     * @param order_id
     * @param callback
     */
    public static void orderSonList(Context context, boolean isShowLog, String order_id, ApiCallBack<RespOrderSonList> callback) {
        // Fetches the child orders of one parent order, keyed by "order_id".
        HttpResult<RespOrderSonList> result = new HttpResult<>(RespOrderSonList.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/order-son-list", params, callback, result).getStart();
    }

    /**
     * 订单-查询支付参数
     *
     * @param context
     * @param isShowLog
     * @param order_id
     * @param goods_num
     * @param pay_type
     * @param callback
     */
    public static void orderStarPay(Context context, boolean isShowLog, String order_id, int goods_num, String pay_type, ApiCallBack<RespOrderStarPay> callback) {
        // goods_num is an int sent alongside the order and the pay type. The fixed "source" value
        // matches the one in getInvoicePayment and the order pay-data calls.
        HttpResult<RespOrderStarPay> result = new HttpResult<>(RespOrderStarPay.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        params.put("pay_type", pay_type);
        params.put("goods_num", goods_num);
        params.put("source", "ys");
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/star/order", params, callback, result).getStart();
    }


    /**
     * 订单-重新签约
     *
     * @param context
     * @param isShowLog
     * @param order_id
     * @param callback
     */
    public static void orderReContact(Context context, boolean isShowLog, String order_id, ApiCallBack<RespOrderStarPay> callback) {
        // Uses the same reply class as orderStarPay and orderStarBuyOut. One RespOrderStarPay
        // handler can therefore serve all three calls, but this one starts with postStart.
        HttpResult<RespOrderStarPay> result = new HttpResult<>(RespOrderStarPay.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/star/re-contract", params, callback, result).postStart();
    }


    /**
     * 订单-买断
     *
     * @param context
     * @param isShowLog
     * @param order_id
     * @param callback
     */
    public static void orderStarBuyOut(Context context, boolean isShowLog, String order_id, ApiCallBack<RespOrderStarPay> callback) {
        // Sends only the order id to the buy-out path with postStart. The reply is parsed into
        // RespOrderStarPay like the other star calls.
        HttpResult<RespOrderStarPay> result = new HttpResult<>(RespOrderStarPay.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/star/do-buy-out", params, callback, result).postStart();
    }


    /**
     * 首页最新商品
     *
     * @param context
     * @param isShowLog
     * @param callback
     */
    public static void goodsNewList(Context context, boolean isShowLog, int page, ApiCallBack<RespGoodsNewList> callback) {
        // Reads the newest goods from a message-reminder path, not from a goods path.
        HttpResult<RespGoodsNewList> result = new HttpResult<>(RespGoodsNewList.class);
        HttpParams params = new HttpParams();
        // "type" is fixed to 2 for every call, and only the page number comes from the caller.
        params.put("type", 2);
        params.put("page", page);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/msg-reminder/one-index", params, callback, result).getStart();
    }

    /**
     * 订单物流详情
     *
     * @param context
     * @param isShowLog
     * @param order_id
     * @param callback
     */
    public static void orderExpress(Context context, boolean isShowLog, String order_id, ApiCallBack<RespOrderExpress> callback) {
        // Fetches shipment tracking for a whole order by "order_id" into RespOrderExpress.
        HttpResult<RespOrderExpress> result = new HttpResult<>(RespOrderExpress.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/express-detail", params, callback, result).getStart();
    }


    /**
     * 确认订单
     *
     * @param context
     * @param isShowLog
     * @param order_id
     * @param callback
     */
    public static void orderConfirm(Context context, boolean isShowLog, String order_id, ApiCallBack<RespNoData> callback) {
        // Confirms receipt of an order through getStart, even though the call changes order state.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/confirm", params, callback, result).getStart();
    }


    /**
     * 现学现用确认订单
     *
     * @param context
     * @param isShowLog
     * @param order_id
     * @param callback
     */
    public static void orderXxzConfirm(Context context, boolean isShowLog, String order_id, ApiCallBack<RespNoData> callback) {
        // Sends the same single order_id as orderConfirm but to the star confirm path. The two are
        // distinct endpoints, and a caller must choose the one that matches the order type.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/star/confirm", params, callback, result).getStart();
    }

    /**
     * 申请撤回
     *
     * @param context
     * @param isShowLog
     * @param order_id
     * @param callback
     */
    public static void orderRevoke(Context context, boolean isShowLog, String order_id, String apply_delete_desc, ApiCallBack<RespNoData> callback) {
        // Sends the order id and the user's reason under "apply_delete_desc" via getStart. The
        // reason is forwarded as-is, and a null or empty value is not filtered here.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        params.put("apply_delete_desc", apply_delete_desc);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/revoke", params, callback, result).getStart();
    }

    /**
     * 获得订单详情
     *
     * @param context
     * @param isShowLog
     * @param order_id
     * @param callback
     */
    public static void getOrderDetail(Context context, boolean isShowLog, String order_id, ApiCallBack<RespOrderDetail> callback) {
        // Fetches the full detail of one order, keyed by "order_id", into RespOrderDetail.
        HttpResult<RespOrderDetail> result = new HttpResult<>(RespOrderDetail.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/detail", params, callback, result).getStart();
    }

    /**
     * 展示订单列表
     *
     * @param context
     * @param isShowLog
     * @param status
     * @param refund_status
     * @param pageNum
     * @param callback
     */
    public static void getOrderList(Context context, boolean isShowLog, String status, String refund_status, int pageNum, ApiCallBack<RespOrderList> callback) {
        HttpResult<RespOrderList> result = new HttpResult<>(RespOrderList.class);
        HttpParams params = new HttpParams();
        params.put("status", status);  //订单状态：全部订单-all, 待支付-wait_pay，待发货-wait_send，待收货-wait_confirm，已收货-confirmed，已取消-cancel
        // refund_status is always put, even when the caller has nothing to filter by, so an empty
        // or null value is still handed to HttpParams.
        params.put("refund_status", refund_status);
        params.put("page", pageNum);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/list", params, callback, result).getStart();
    }

    /**
     * 展示订单售后列表
     *
     * @param context
     * @param isShowLog
     * @param refund_status
     * @param pageNum
     * @param callback
     */
    public static void getOrderAfterList(Context context, boolean isShowLog, String refund_status, int pageNum, ApiCallBack<RespOrderList> callback) {
        // Uses the same RespOrderList reply class as getOrderList, so one list adapter can show
        // both, but this call sends no "status" and goes to the refund-list path.
        HttpResult<RespOrderList> result = new HttpResult<>(RespOrderList.class);
        HttpParams params = new HttpParams();
        params.put("refund_status", refund_status);
        params.put("page", pageNum);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/refund-list", params, callback, result).getStart();
    }

    /**
     * 判断购物车中是否有商品
     *
     * @param context
     * @param isShowLog
     * @param callback
     */
    public static void checkGoods(Context context, boolean isShowLog, String id, ApiCallBack<RespCheckGoods> callback) {
        // Sends the id under "goods_id" and returns RespCheckGoods. The Javadoc does not list the
        // id parameter, but the call depends on it.
        HttpResult<RespCheckGoods> result = new HttpResult<>(RespCheckGoods.class);
        HttpParams params = new HttpParams();
        params.put("goods_id", id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/check-goods", params, callback, result).getStart();
    }

    /**
     * 购物车-添加商品
     *
     * @param context
     * @param isShowLog
     * @param goods_id
     * @param attr 属性[{"attr_id":2,"attr_name":"粉色毛衣XXL","attr_group_id":1,"attr_group_name":"连衣裙","num":1}]
     * @param num
     * @param callback
     */
    public static void cartAdd(Context context, boolean isShowLog, String goods_id, String attr, int num, ApiCallBack<RespNoData> callback) {
        // attr is a JSON text the caller must build, as shown in the Javadoc, and it is forwarded
        // without parsing. num is the int quantity.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("goods_id", goods_id);
        params.put("attr", attr);
        params.put("num", num);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/cart/add-cart", params, callback, result).postStart();
    }

    /**
     * 购物车-删除商品
     *
     * @param context
     * @param isShowLog
     * @param cart_id
     * @param callback
     */
    public static void cartDelete(Context context, boolean isShowLog, String cart_id, ApiCallBack<RespNoData> callback) {
        // The single String argument is sent under a list-named key, so deleting several items
        // means joining their ids into one value before the call. The delete is started with
        // getStart.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("cart_id_list", cart_id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/cart/delete", params, callback, result).getStart();
    }

    /**
     * 购物车-编辑商品
     *
     * @param context
     * @param isShowLog
     * @param list
     * @param callback
     */
    public static void cartEdit(Context context, boolean isShowLog, String list, ApiCallBack<RespNoData> callback) {
        // The whole edit is carried in one "list" String that the caller serialises, and it is
        // started with postStart.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("list", list);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/cart/new-cart-edit", params, callback, result).postStart();
    }

    /**
     * 订单-提交预览
     */
    public static void buyNow(Context context, boolean isShowLog, String mch_list, VoAddr addr, VoMchCoupon coupon, int use_server, ApiCallBack<RespOrderPre> callback) {
        // Previews an order before it is submitted. mch_list and use_server are always sent, while
        // the address and coupon are optional.
        HttpResult<RespOrderPre> result = new HttpResult<>(RespOrderPre.class);
        HttpParams params = new HttpParams();
        params.put("mch_list", mch_list);
        params.put("use_server", use_server);
        // With no address chosen, address_id is left out entirely rather than sent empty, so the
        // preview can run before the user picks an address.
        if (null != addr) {
            params.put("address_id", addr.getId());
        }
        // A null coupon omits use_coupon in the same way. Otherwise only the coupon's id is sent,
        // not the whole object.
        if (coupon != null) {
            params.put("use_coupon", coupon.getId());
        }
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/new-submit-preview", params, callback, result).postStart();
    }


    /**
     * 首页精选好物列表接口
     *
     * @param context
     * @param isShowLog
     * @param pageNum
     * @param callback
     */
    public static void getFeatureGoodsList(Context context, boolean isShowLog, int pageNum, ApiCallBack<RespGoodsList> callback) {
        // Fetches one page of featured goods into RespGoodsList, the same class that getGoodsList
        // uses.
        HttpResult<RespGoodsList> result = new HttpResult<>(RespGoodsList.class);
        HttpParams params = new HttpParams();
        params.put("page", pageNum);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/default/featured-goods-list", params, callback, result).getStart();
    }


    /**
     * 获取商品列表(搜索)
     *
     * @param context
     * @param isShowLog
     * @param pageNum
     * @param cat_id
     * @param sort         1价格降序 2：价格升序
     * @param is_search
     * @param keyword
     * @param callback
     */
    public static void getGoodsList(Context context, boolean isShowLog, int pageNum, String cat_id, int sort, int isHot, boolean is_search, String keyword, ApiCallBack<RespGoodsList> callback) {
        // A single method serves both search and category browsing, and the two differ in
        // parameters and path. For example, is_search true, keyword "tea", cat_id "" and isHot -1
        // send keyword, sort and page to api/default/search. With is_search false, cat_id "5" and
        // isHot 1, the call sends cat_id, sort, page and is_hot to api/default/goods-list instead.
        HttpResult<RespGoodsList> result = new HttpResult<>(RespGoodsList.class);
        HttpParams params = new HttpParams();

        // The keyword is sent only in search mode. When is_search is false, any keyword argument
        // is ignored.
        if (is_search) {
            params.put("keyword", keyword);
        }
        // TextUtils.isEmpty is true for both null and "", so either value drops the category
        // filter instead of sending an empty cat_id.
        if (!TextUtils.isEmpty(cat_id)) {
            params.put("cat_id", cat_id);
        }
        params.put("sort", sort);
        params.put("page", pageNum);
        // -1 acts as the "no filter" value for isHot. Any other int, including 0, is sent as
        // is_hot.
        if (isHot != -1) {
            params.put("is_hot", isHot);
        }
        ApiRequest r;
        // The same params and result holder are used on either path. Only the relative path
        // changes with is_search, and the request is started once after the branch.
        if (is_search) {
            r = new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/default/search", params, callback, result);
        } else {
            r = new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/default/goods-list", params, callback, result);
        }
        r.getStart();
    }

    /**
     * Fetches recommended goods with empty params into RespRecommendGoods. It follows the same
     * construct-and-getStart pattern as the other parameterless calls.
     */
    public static void getRecommendGoods(Context context, boolean isShowLog, ApiCallBack<RespRecommendGoods> callback) {
        HttpResult<RespRecommendGoods> result = new HttpResult<>(RespRecommendGoods.class);
        HttpParams params = new HttpParams();

        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/default/goods-recommend-new", params, callback, result).getStart();
    }

    /**
     * 获取商品详情接口
     *
     * @param context
     * @param isShowLog
     * @param goodsId
     *          @param callback
     */
    public static void getGoodsDetail(Context context, boolean isShowLog, String goodsId, ApiCallBack<RespGoodsDetail> callback) {
        // The goods id is sent under the generic key "id", not "goods_id" as in getGoodsComment
        // and goodsRemind.
        HttpResult<RespGoodsDetail> result = new HttpResult<>(RespGoodsDetail.class);
        HttpParams params = new HttpParams();
        params.put("id", goodsId);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/default/goods", params, callback, result).getStart();
    }

    /**
     * 获取商品评论列表
     *
     * @param context
     * @param isShowLog
     * @param goodsId
     * @param pageNum
     * @param callback
     */
    public static void getGoodsComment(Context context, boolean isShowLog, String goodsId, int pageNum, ApiCallBack<RespGoodsComment> callback) {
        // Fetches one page of reviews for a product into RespGoodsComment. It sends the page
        // number and the product id as "goods_id".
        HttpResult<RespGoodsComment> result = new HttpResult<>(RespGoodsComment.class);
        HttpParams params = new HttpParams();
        params.put("page", pageNum);
        params.put("goods_id", goodsId);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/default/comment-list", params, callback, result).getStart();
    }

    /**
     * 保存商品评价
     *
     * @param context      上下文
     * @param isShowLog
     * @param order_id     订单id
     * @param list         商品评价参数
     * @param callback     回调
     */
    public static void saveGoodsComment(Context context, boolean isShowLog, String order_id, String list, ApiCallBack<RespNoData> callback) {
        // Several products of one order are rated in one call: list is a String the caller
        // serialises with every product's rating, sent as "goods_list".
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        params.put("goods_list", list);
        params.put("type", "mall");// 商城mall 会娃huiwa 住房staying
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/comment", params, callback, result).postStart();
    }


    /**
     * 收货地址列表-财富
     *
     * @param context
     * @param isShowLog
     * @param callback
     */
    public static void getAddressList(Context context, boolean isShowLog, ApiCallBack<RespAddrList> callback) {
        // Sends no parameters. The shipping addresses come back as RespAddrList, a different class
        // from the invoice addresses in RespInvoiceAddrList.
        HttpResult<RespAddrList> result = new HttpResult<>(RespAddrList.class);
        HttpParams params = new HttpParams();
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/user/address-list", params, callback, result).getStart();
    }

    /**
     * 新的生成订单接口
     *
     * @param context
     * @param isShowLog
     * @param address_id
     * @param mch_list       (Array)
     * @param payment        1-微信小程序 2-支付宝 3-银联 4-微信公众号 5-H5微信支付金额不足时使用
     * @param use_coupon
     * @param level_name
     * @param level_phone
     * @param use_server
     * @param callback
     */
    public static void orderSubmit(Context context, boolean isShowLog, String address_id, String mch_list, int payment, String use_coupon, String level_name, String level_phone, int use_server, ApiCallBack<RespOrderSubmit> callback) {
        // Submits the order built in buyNow. Unlike buyNow, address_id and use_coupon are always
        // put, even when null or empty, and payment is an int code whose values are listed in the
        // Javadoc.
        HttpResult<RespOrderSubmit> result = new HttpResult<>(RespOrderSubmit.class);
        HttpParams params = new HttpParams();
        params.put("address_id", address_id);
        params.put("mch_list", mch_list);
        params.put("payment", payment);
        // These four flags are fixed for every order from this method, and callers cannot change
        // them. Changing any of them alters every submitted order.
        params.put("use_integral", 1);
        params.put("asgid", 0);
        params.put("is_agent_goods", 0);
        params.put("is_examination", 1);
        params.put("use_coupon", use_coupon);
        params.put("level_name", level_name);
        params.put("level_phone", level_phone);
        params.put("use_server", use_server);

        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/new-submit", params, callback, result).postStart();
    }


    /**
     * 订单-获取支付数据(支付宝)
     *
     * @param context
     * @param isShowLog
     * @param order_id
     * @param pay_type
     * @param callback
     */
    public static void orderPayByAliPay(Context context, boolean isShowLog, String order_id, String pay_type, ApiCallBack<RespPayment> callback) {
        // Sends "order_id", "pay_type" and the fixed "source" value to pay-data, and parses the
        // reply as RespPayment.
        HttpResult<RespPayment> result = new HttpResult<>(RespPayment.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        params.put("pay_type", pay_type);
        params.put("source", "ys");
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/pay-data", params, callback, result).getStart();
    }

    /**
     * 订单-获取支付数据(余额)
     *
     * @param context
     * @param isShowLog
     * @param order_id
     * @param pay_type
     * @param callback
     */
    public static void orderPayByBalance(Context context, boolean isShowLog, String order_id, String pay_type, ApiCallBack<RespNoData> callback) {
        // Uses the same path and the same three parameters as orderPayByAliPay, but parses the
        // reply as RespNoData. The caller picks the method by which reply type it expects.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        params.put("pay_type", pay_type);
        params.put("source", "ys");
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/pay-data", params, callback, result).getStart();
    }


    /**
     * 订单-获取支付数据(支付宝)新版
     *
     * @param context
     * @param isShowLog
     * @param order_id
     * @param pay_type
     * @param callback
     */
    public static void orderPayWeiByAliPay(Context context, boolean isShowLog, String order_id, String pay_type, ApiCallBack<RespPayment> callback) {
        // Same parameters and reply type as orderPayByAliPay, but sent to the pay-data-wei path
        // instead of pay-data.
        HttpResult<RespPayment> result = new HttpResult<>(RespPayment.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        params.put("pay_type", pay_type);
        params.put("source", "ys");
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/pay-data-wei", params, callback, result).getStart();
    }

    /**
     * 订单-获取支付数据(余额)
     *
     * @param context
     * @param isShowLog
     * @param order_id
     * @param pay_type
     * @param callback
     */
    public static void orderPayWeiByBalance(Context context, boolean isShowLog, String order_id, String pay_type, ApiCallBack<RespNoData> callback) {
        // The pay-data-wei counterpart of orderPayByBalance: the same path as orderPayWeiByAliPay,
        // with the reply parsed as RespNoData.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("order_id", order_id);
        params.put("pay_type", pay_type);
        params.put("source", "ys");
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/order/pay-data-wei", params, callback, result).getStart();
    }

    /**
     * 获取街道地址
     *
     * @param context
     * @param isShowLog
     * @param callback
     */
    public static void getStreetList(Context context, boolean isShowLog, String id, ApiCallBack<RespStreetList> callback) {
        // The id argument is sent as "id" to fetch the street list for an area. The Javadoc omits
        // it, yet it is the only filter.
        HttpResult<RespStreetList> result = new HttpResult<>(RespStreetList.class);
        HttpParams params = new HttpParams();
        params.put("id", id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/default/area-street-list", params, callback, result).getStart();
    }


    /**
     * 商品提醒
     *
     * @param context
     * @param isShowLog
     * @param id
     * @param callback
     */
    public static void goodsRemind(Context context, boolean isShowLog, String id, ApiCallBack<RespNoData> callback) {
        // Registers a reminder for one product by "goods_id" using postStart, and the reply is
        // typed as RespNoData.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("goods_id", id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/default/goods-remind", params, callback, result).postStart();
    }

    /**
     * 买家秀列表
     *
     * @param context
     * @param isShowLog
     * @param id
     * @param callback
     */
    public static void orderShowList(Context context, boolean isShowLog, String id, int pageNum, ApiCallBack<RespOrderShowList> callback) {
        // Pages through buyer-show posts for one product. It sends "goods_id" and "page", in the
        // same manner as getGoodsComment.
        HttpResult<RespOrderShowList> result = new HttpResult<>(RespOrderShowList.class);
        HttpParams params = new HttpParams();
        params.put("goods_id", id);
        params.put("page", pageNum);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/default/buyer-show", params, callback, result).getStart();
    }


    /**
     * 买家秀详情
     *
     * @param context
     * @param isShowLog
     * @param id
     * @param callback
     */
    public static void orderShowDetail(Context context, boolean isShowLog, String id, ApiCallBack<RespOrderShowDetail> callback) {
        // The id passed here is sent as "comment_id", so the caller needs an id taken from a
        // buyer-show list item, not a goods id.
        HttpResult<RespOrderShowDetail> result = new HttpResult<>(RespOrderShowDetail.class);
        HttpParams params = new HttpParams();
        params.put("comment_id", id);
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/default/buyer-show-detail", params, callback, result).getStart();
    }

    /**
     * 获取满减
     *
     * @param context
     * @param isShowLog
     * @param callback
     */
    public static void getGoodsFull(Context context, boolean isShowLog, ApiCallBack<RespGoodsFull> callback) {
        // Sends no parameters and parses the reply as RespGoodsFull, following the same pattern as
        // every other parameterless call.
        HttpResult<RespGoodsFull> result = new HttpResult<>(RespGoodsFull.class);
        HttpParams params = new HttpParams();
        new ApiRequest<>(context, isShowLog, ApiShop.getBaseApi(), "api/default/activity-full-reduce", params, callback, result).getStart();
    }
}
