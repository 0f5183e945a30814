/*
 * Wraps each server endpoint of the user module in a static method that fills an OkGo HttpParams
 * map with the caller's values and any fixed values. The method pairs that map with an HttpResult
 * typed to the expected response class and gives both, along with the caller's ApiCallBack, to an
 * ApiRequest rooted at ApiUser.getBaseApi(). Every method returns void, so the only route for a
 * response is the callback handed to the request. Methods differ only in path, keys, fixed values
 * and whether getStart, postStart or postStart(json) starts the request. No fields exist, so calls
 * share no state and need no set order.
 */
package qn.qianniangy.net.user.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.ApiRequest;
import cn.melvalix.library.network.entity.RespLogin;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.framework.HttpResult;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import qn.qianniangy.net.user.entity.RespAchievementList;
import qn.qianniangy.net.user.entity.RespAchievementOrderList;
import qn.qianniangy.net.user.entity.RespActionList;
import qn.qianniangy.net.user.entity.RespAddrDetail;
import qn.qianniangy.net.user.entity.RespAddrList;
import qn.qianniangy.net.user.entity.RespBankList;
import qn.qianniangy.net.user.entity.RespBonusList;
import qn.qianniangy.net.user.entity.RespBonusMine;
import qn.qianniangy.net.user.entity.RespBonusMineAgentList;
import qn.qianniangy.net.user.entity.RespBonusMineRecord;
import qn.qianniangy.net.user.entity.RespBonusTotal;
import qn.qianniangy.net.user.entity.RespBonusTransList;
import qn.qianniangy.net.user.entity.RespCouponList;
import qn.qianniangy.net.user.entity.RespCustomerList;
import qn.qianniangy.net.user.entity.RespFeedList;
import qn.qianniangy.net.user.entity.RespFinanceRecordDetail;
import qn.qianniangy.net.user.entity.RespFinanceRecordList;
import qn.qianniangy.net.user.entity.RespFwfOrderCount;
import qn.qianniangy.net.user.entity.RespFwfProfit;
import qn.qianniangy.net.user.entity.RespIdentityUpload;
import qn.qianniangy.net.user.entity.RespMatchBank;
import qn.qianniangy.net.user.entity.RespMyBankList;
import qn.qianniangy.net.user.entity.RespPxList;
import qn.qianniangy.net.user.entity.RespServiceAgreement;
import qn.qianniangy.net.user.entity.RespServiceInfoList;
import qn.qianniangy.net.user.entity.RespShareOrderList;
import qn.qianniangy.net.user.entity.RespShareStayOList;
import qn.qianniangy.net.user.entity.RespSmsCode;
import qn.qianniangy.net.user.entity.RespStoreApplyList;
import qn.qianniangy.net.user.entity.RespStoreApplyUser;
import qn.qianniangy.net.user.entity.RespStreetList;
import qn.qianniangy.net.user.entity.RespSupplierApply;
import qn.qianniangy.net.user.entity.RespTargetInfo;
import qn.qianniangy.net.user.entity.RespTeamList;
import qn.qianniangy.net.user.entity.RespTeamTransfor;
import qn.qianniangy.net.user.entity.RespTeamTransforDetail;
import qn.qianniangy.net.user.entity.RespToolList;
import qn.qianniangy.net.user.entity.RespToolTypeList;
import qn.qianniangy.net.user.entity.VoAddr;
import qn.qianniangy.net.user.entity.VoFinanceDetailInfo;

/**
 * Static-only holder: each call builds its own HttpResult, HttpParams and ApiRequest, and nothing
 * carries over between calls. In each method the generic type links three things: the Class given
 * to HttpResult, the ApiRequest type argument and the caller's ApiCallBack. Changing a response
 * class therefore means changing all three inside that one method.
 */
public class ApiImpl {
    /**
     * 获取下级分润请求数据
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void getTeamTransfor(final Context context, boolean isShowLog, int page, final ApiCallBack<RespTeamTransfor> back) {
        // The Class object passed here must be the same type as the ApiCallBack argument, or the
        // code will not compile against the shared generic parameter.
        HttpResult<RespTeamTransfor> result = new HttpResult<>(RespTeamTransfor.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        // page is passed as given, but limit is fixed at 10, so callers cannot change the page
        // size; financeGoodsRecord is the only other method that sends the same fixed limit.
        httpParams.put("limit", 10);
        // The constructor takes context, log flag, base from ApiUser.getBaseApi(), relative path,
        // params, callback and result holder in that order. Every method in this class follows it,
        // and no path string has a leading slash.
        ApiRequest<RespTeamTransfor> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/share/share-down-index", httpParams, back, result);
        request.getStart();
    }

    /**
     * 获取某个下级分润请求数据
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void getTeamTransforDetail(final Context context, boolean isShowLog, int page, String date, final ApiCallBack<RespTeamTransforDetail> back) {
        HttpResult<RespTeamTransforDetail> result = new HttpResult<>(RespTeamTransforDetail.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        // date is forwarded unchanged with no formatting or check, and unlike getTeamTransfor no
        // limit key is sent, so the page size here is not set by the client.
        httpParams.put("date", date);
        ApiRequest<RespTeamTransforDetail> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/share/share-one-down-index", httpParams, back, result);
        request.getStart();
    }

    /**
     * No parameters are added, so nothing in this request names a user. getFwfProfit calls the
     * same minute-profit/pt-user-profit path but decodes into RespFwfProfit instead of
     * RespBonusMine.
     */
    public static void getUserProfit(final Context context, boolean isShowLog, final ApiCallBack<RespBonusMine> back) {
        HttpResult<RespBonusMine> result = new HttpResult<>(RespBonusMine.class);
        HttpParams httpParams = new HttpParams();
        ApiRequest<RespBonusMine> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/minute-profit/pt-user-profit", httpParams, back, result);
        request.getStart();
    }

    /**
     * is_binding is fixed at -1 and callers cannot pass another value, so a screen needing a
     * different filter needs a new parameter or method.
     */
    public static void getBonusAgents(final Context context, boolean isShowLog, final ApiCallBack<RespBonusMineAgentList> back) {
        HttpResult<RespBonusMineAgentList> result = new HttpResult<>(RespBonusMineAgentList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("is_binding", -1);
        ApiRequest<RespBonusMineAgentList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/agent/agent/childrens", httpParams, back, result);
        request.getStart();
    }

    /**
     * type is fixed at 2, the same value bonusMineWithdraw sends to minute-profit/withdraw-apply;
     * withdrawApply and withdrawApplyNew send 1 instead.
     */
    public static void getBonusRecord(final Context context, boolean isShowLog, final ApiCallBack<RespBonusMineRecord> back) {
        HttpResult<RespBonusMineRecord> result = new HttpResult<>(RespBonusMineRecord.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", 2);
        ApiRequest<RespBonusMineRecord> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/z-withdraw-apply-order/zwao-info", httpParams, back, result);
        request.getStart();
    }

    /**
     * The Java argument id is sent under the key log_id, not id, beside page. The path shares the
     * z-withdraw-apply-order prefix with getBonusRecord.
     */
    public static void getBonusRecordOrderList(final Context context, boolean isShowLog, int id, int page, final ApiCallBack<RespShareOrderList> back) {
        HttpResult<RespShareOrderList> result = new HttpResult<>(RespShareOrderList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("log_id", id);
        httpParams.put("page", page);
        ApiRequest<RespShareOrderList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/z-withdraw-apply-order/order-list", httpParams, back, result);
        request.getStart();
    }

    /**
     * Short form of the withdraw-apply call: type is fixed at 2 and no bank_id is sent, while
     * number and user_id are forwarded as given. bonusMineWithdrawNew posts to the same path and
     * lets the caller set type and bank_id.
     */
    public static void bonusMineWithdraw(final Context context, boolean isShowLog, String number, String user_id, final ApiCallBack<RespNoData> back) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("number", number);
        httpParams.put("user_id", user_id);
        httpParams.put("type", 2);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/minute-profit/withdraw-apply", httpParams, back, result);
        request.postStart();
    }

    /**
     * Same path as bonusMineWithdraw, but type comes from the caller and bank_id is added. Passing
     * type 2 with a bank id sends the keys the other method sends, plus bank_id.
     */
    public static void bonusMineWithdrawNew(final Context context, boolean isShowLog, String number, String user_id, String bank_id, int type, final ApiCallBack<RespNoData> back) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("number", number);
        httpParams.put("user_id", user_id);
        httpParams.put("type", type);
        httpParams.put("bank_id", bank_id);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/minute-profit/withdraw-apply", httpParams, back, result);
        request.postStart();
    }

    /**
     * Posts only number and bank_id to team-withdraw-apply; unlike the two withdraw-apply calls
     * above it sends no user_id or type key.
     */
    public static void bonusTeamWithdrawNew(final Context context, boolean isShowLog, String number, String bank_id, final ApiCallBack<RespNoData> back) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("number", number);
        httpParams.put("bank_id", bank_id);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/minute-profit/team-withdraw-apply", httpParams, back, result);
        request.postStart();
    }

    /**
     * Reads team-withdraw-apply-total with an empty map and decodes into RespBonusMine, the class
     * getUserProfit also uses, so a change to RespBonusMine affects both calls.
     */
    public static void getTeamBonus(final Context context, boolean isShowLog, final ApiCallBack<RespBonusMine> back) {
        HttpResult<RespBonusMine> result = new HttpResult<>(RespBonusMine.class);
        HttpParams httpParams = new HttpParams();
        ApiRequest<RespBonusMine> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/minute-profit/team-withdraw-apply-total", httpParams, back, result);
        request.getStart();
    }

    /**
     * Reads supplier-apply/read with no parameters; submitSupplierApply writes to
     * supplier-apply/save under the same prefix.
     */
    public static void getSupplierInfo(final Context context, boolean isShowLog, final ApiCallBack<RespSupplierApply> back) {
        HttpResult<RespSupplierApply> result = new HttpResult<>(RespSupplierApply.class);
        HttpParams httpParams = new HttpParams();
        ApiRequest<RespSupplierApply> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/supplier-apply/read", httpParams, back, result);
        request.getStart();
    }

    /**
     * Each of the 29 String arguments is put under a key equal to its parameter name, then the
     * whole map is posted. Every argument is a positional String, so swapping two adjacent
     * arguments at a call site still compiles but sends values under each other's keys.
     */
    public static void submitSupplierApply(final Context context, boolean isShowLog, String name,
                                           String address, String tel, String owner_name, String owner_tel,
                                           String contacts_name, String contacts_tel, String website, String email,
                                           String capital, String area, String found_time, String company_status,
                                           String product_service, String device_craft, String monthly_supply,
                                           String lead_time, String operate_model, String sale_model,
                                           String remarks, String produce_ratio, String poclear,
                                           String other, String license, String factory_area,
                                           String operate_area, String selling_point, String advantage,
                                           String products, final ApiCallBack<RespNoData> back) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("name", name);
        httpParams.put("address", address);
        httpParams.put("tel", tel);
        httpParams.put("owner_name", owner_name);
        httpParams.put("owner_tel", owner_tel);
        httpParams.put("contacts_name", contacts_name);
        httpParams.put("contacts_tel", contacts_tel);
        httpParams.put("website", website);
        httpParams.put("email", email);
        httpParams.put("capital", capital);
        httpParams.put("area", area);
        httpParams.put("found_time", found_time);
        httpParams.put("company_status", company_status);
        httpParams.put("product_service", product_service);
        httpParams.put("device_craft", device_craft);
        httpParams.put("monthly_supply", monthly_supply);
        httpParams.put("lead_time", lead_time);
        httpParams.put("operate_model", operate_model);
        httpParams.put("sale_model", sale_model);
        httpParams.put("remarks", remarks);
        httpParams.put("produce_ratio", produce_ratio);
        httpParams.put("poclear", poclear);
        httpParams.put("other", other);
        httpParams.put("license", license);
        httpParams.put("factory_area", factory_area);
        httpParams.put("operate_area", operate_area);
        httpParams.put("selling_point", selling_point);
        httpParams.put("advantage", advantage);
        httpParams.put("products", products);
        // The map is posted without any emptiness check on the fields, so blank inputs are sent as
        // they are.
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/supplier-apply/save", httpParams, back, result);
        request.postStart();
    }

    /**
     * Reads user/ability-detail into RespIdentityUpload; submitIdentityInfo posts to
     * user/ability-save in the same group and gets only RespNoData back.
     */
    public static void getIdentityInfo(final Context context, boolean isShowLog, final ApiCallBack<RespIdentityUpload> back) {
        HttpResult<RespIdentityUpload> result = new HttpResult<>(RespIdentityUpload.class);
        HttpParams httpParams = new HttpParams();
        ApiRequest<RespIdentityUpload> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/user/ability-detail", httpParams, back, result);
        request.getStart();
    }

    /**
     * type, license_status and account_type are ints and the rest are Strings, each under a key
     * equal to its parameter name. licenseimage and openimage are Strings, not files, so this call
     * posts no file data itself.
     */
    public static void submitIdentityInfo(final Context context, boolean isShowLog, int type, String license_name,
                                          String credit_code, String operator, String operator_range, int license_status,
                                          String licenseimage, int account_type, String account_name, String bank,
                                          String bank_number, String open_operator, String openimage,
                                          final ApiCallBack<RespNoData> back) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        httpParams.put("license_name", license_name);
        httpParams.put("credit_code", credit_code);
        httpParams.put("operator", operator);
        httpParams.put("operator_range", operator_range);
        httpParams.put("license_status", license_status);
        httpParams.put("licenseimage", licenseimage);
        httpParams.put("account_type", account_type);
        httpParams.put("account_name", account_name);
        httpParams.put("bank", bank);
        httpParams.put("bank_number", bank_number);
        httpParams.put("open_operator", open_operator);
        httpParams.put("openimage", openimage);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/user/ability-save", httpParams, back, result);
        request.postStart();
    }

    /**
     * 提交店铺申请审核
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void storeApplySave(final Context context, boolean isShowLog, String name, String mobile, String type,
                                      String address, String selectAddress, String headPic, String businessPic,
                                      String idCardFrontPic, String idCardReversePic, String recommendName,
                                      String recommendCellphone, String id, String store_name,String is_medical_institution, final ApiCallBack<RespNoData> back) {
        // camelCase arguments are mapped to snake_case keys, for example selectAddress to
        // select_address, idCardFrontPic to id_card_front_pic and recommendCellphone to
        // recommend_cellphone, while store_name and is_medical_institution keep their names.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("name", name);
        httpParams.put("mobile", mobile);
        httpParams.put("type", type);
        httpParams.put("address", address);
        httpParams.put("select_address", selectAddress);
        httpParams.put("head_pic", headPic);
        httpParams.put("business_pic", businessPic);
        httpParams.put("id_card_front_pic", idCardFrontPic);
        httpParams.put("id_card_reverse_pic", idCardReversePic);
        httpParams.put("recommend_name", recommendName);
        httpParams.put("recommend_cellphone", recommendCellphone);
        // id is sent only when it is non-empty and not the literal "0". Null and empty both fail
        // TextUtils.isEmpty, and "0" fails the second test, so all three leave the key out, while
        // "15" sends id=15. isEmpty runs first, so equals is never called on null. A value such as
        // " 0" with a space is not "0" and is sent.
        if (!TextUtils.isEmpty(id) && !id.equals("0")) {
            httpParams.put("id", id);
        }
        httpParams.put("store_name", store_name);
        httpParams.put("is_medical_institution", is_medical_institution);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/store-apply/sumbit-store", httpParams, back, result);
        request.postStart();
    }

    /**
     * 店铺申请获取用户信息
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void getStoreApplyUser(final Context context, boolean isShowLog, final ApiCallBack<RespStoreApplyUser> back) {
        // Sends an empty map through postStart, unlike getBonusTotal and the other no-argument
        // reads here that use getStart.
        HttpResult<RespStoreApplyUser> result = new HttpResult<>(RespStoreApplyUser.class);
        HttpParams httpParams = new HttpParams();
        ApiRequest<RespStoreApplyUser> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/store-apply/userinfo", httpParams, back, result);
        request.postStart();
    }

    /**
     * 获取收益 汇总
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void getBonusTotal(final Context context, boolean isShowLog, final ApiCallBack<RespBonusTotal> back) {
        // Reads ysxapp/mymoney with no parameters; the list calls getBonusTrans and getBonusList
        // use ysxapp/money instead.
        HttpResult<RespBonusTotal> result = new HttpResult<>(RespBonusTotal.class);
        HttpParams httpParams = new HttpParams();
        ApiRequest<RespBonusTotal> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ysxapp/mymoney", httpParams, back, result);
        request.getStart();
    }

    /**
     * 获取收益列表
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void getBonusTrans(final Context context, boolean isShowLog, int page, int dateType, final ApiCallBack<RespBonusTransList> back) {
        // The Java argument dateType is sent under the key type, and page unchanged. getBonusList
        // uses the same path with type plus id, username and agent_name, so the two requests
        // differ only in which keys are present.
        HttpResult<RespBonusTransList> result = new HttpResult<>(RespBonusTransList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", dateType);
        httpParams.put("page", page);
        ApiRequest<RespBonusTransList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ysxapp/money", httpParams, back, result);
        request.getStart();
    }

    /**
     * 获取收益详情列表
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void getBonusTransDetail(final Context context, boolean isShowLog, String id, int page, final ApiCallBack<RespBonusList> back) {
        // The String id goes under id with page to ysxapp/cash-detail; the response decodes into
        // RespBonusList, the same class getBonusList uses.
        HttpResult<RespBonusList> result = new HttpResult<>(RespBonusList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        httpParams.put("page", page);
        ApiRequest<RespBonusList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ysxapp/cash-detail", httpParams, back, result);
        request.getStart();
    }

    /**
     * 收益列表
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void getBonusList(final Context context, boolean isShowLog, String id, int type, int page, String username, String agent_name, final ApiCallBack<RespBonusList> back) {
        // Sends five keys as given: id, type, page, username and agent_name, with blank search
        // fields included. This path is decoded as RespBonusList here but as RespBonusTransList in
        // getBonusTrans, so the class is chosen by the caller, not by the path.
        HttpResult<RespBonusList> result = new HttpResult<>(RespBonusList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        httpParams.put("type", type);
        httpParams.put("page", page);
        httpParams.put("username", username);
        httpParams.put("agent_name", agent_name);
        ApiRequest<RespBonusList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ysxapp/money", httpParams, back, result);
        request.getStart();
    }

    /**
     * 客户列表
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void getCustomerList(final Context context, boolean isShowLog, int page, String keywords, final ApiCallBack<RespCustomerList> back) {
        // keywords is forwarded with page as given; no trimming or emptiness check happens before
        // the request.
        HttpResult<RespCustomerList> result = new HttpResult<>(RespCustomerList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        httpParams.put("keywords", keywords);
        ApiRequest<RespCustomerList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ysxapp/mycustomer", httpParams, back, result);
        request.getStart();
    }

    /**
     * 新增或者编辑用户
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void saveCustomer(final Context context, boolean isShowLog,
                                    String id,
                                    String username,
                                    String mobile,
                                    String number_id,
                                    String address,
                                    String office,
                                    String area,
                                    String store_address,
                                    String idcar_posiive,
                                    String idcar_fan,
                                    String status,
                                    final ApiCallBack<RespNoData> back) {
        // Keys are put in a different order from the parameter list, with store_address and status
        // before the identity-card fields. Order does not matter in a key-value map. Each argument
        // lands under the key of the same name, one to one.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        httpParams.put("username", username);
        httpParams.put("mobile", mobile);
        httpParams.put("store_address", store_address);
        httpParams.put("status", status);
        httpParams.put("idcar_posiive", idcar_posiive);
        httpParams.put("idcar_fan", idcar_fan);
        httpParams.put("address", address);
        httpParams.put("office", office);
        httpParams.put("area", area);
        httpParams.put("number_id", number_id);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ysxapp/add-customer", httpParams, back, result);
        request.postStart();
    }

    /**
     * 提现
     *
     * @param context
     * @param isShowLog
     * @param userId
     * @param back
     */
    public static void withdrawApply(final Context context, boolean isShowLog, String userId, final ApiCallBack<RespNoData> back) {
        // type is fixed at 1 and the request is started with getStart; bonusMineWithdraw instead
        // fixes type 2 and uses postStart on a different path.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", userId);
        httpParams.put("type", 1);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ysxapp/withdraw", httpParams, back, result);
        request.getStart();
    }

    /**
     * Same keys as withdrawApply plus bank_id; type stays fixed at 1, so this path never receives
     * a caller-chosen type from this class.
     */
    public static void withdrawApplyNew(final Context context, boolean isShowLog, String userId, String bankId, final ApiCallBack<RespNoData> back) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", userId);
        httpParams.put("type", 1);
        httpParams.put("bank_id", bankId);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ysxapp/withdraw", httpParams, back, result);
        request.getStart();
    }

    /**
     * 获取管理工具列表
     *
     * @param context
     * @param isShowLog
     * @param type_id
     * @param back
     */
    public static void getToolList(final Context context, boolean isShowLog, String type_id, final ApiCallBack<RespToolList> back) {
        // type_id is a String forwarded unchanged to tool/tool-list; getToolTypeList reads
        // tool/tool-type-list under the same prefix, keyed by p_id.
        HttpResult<RespToolList> result = new HttpResult<>(RespToolList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type_id", type_id);
        ApiRequest<RespToolList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/tool/tool-list", httpParams, back, result);
        request.getStart();
    }

    /**
     * 获取工具分类列表
     *
     * @param context
     * @param isShowLog
     * @param p_id
     * @param back
     */
    public static void getToolTypeList(final Context context, boolean isShowLog, String p_id, final ApiCallBack<RespToolTypeList> back) {
        // p_id is the only key and its value is forwarded as given, including an empty String.
        HttpResult<RespToolTypeList> result = new HttpResult<>(RespToolTypeList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("p_id", p_id);
        ApiRequest<RespToolTypeList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/tool/tool-type-list", httpParams, back, result);
        request.getStart();
    }

    /**
     * 获取培训列表
     *
     * @param context
     * @param isShowLog
     * @param page
     * @param type
     * @param back
     */
    public static void getPxList(final Context context, boolean isShowLog, int page, int type, final ApiCallBack<RespPxList> back) {
        // page and type are ints put as numbers; no limit key is sent, unlike getTeamTransfor and
        // financeGoodsRecord.
        HttpResult<RespPxList> result = new HttpResult<>(RespPxList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        httpParams.put("type", type);
        ApiRequest<RespPxList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/train/index", httpParams, back, result);
        request.getStart();
    }

    /**
     * 战队
     *
     * @param context
     * @param isShowLog
     * @param type
     * @param back
     */
    public static void getAgentTeamList(final Context context, boolean isShowLog, int type, final ApiCallBack<RespTeamList> back) {
        // Only type is sent; there is no page key, so the call does no paging of its own.
        HttpResult<RespTeamList> result = new HttpResult<>(RespTeamList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        ApiRequest<RespTeamList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/agent/agent/team", httpParams, back, result);
        request.getStart();
    }

    /**
     * 分润订单列表
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void getShareOrder(final Context context, boolean isShowLog, int page, String orderNo,
                                     String payTime, String orderUser, String orderMobile, int type,
                                     final ApiCallBack<RespShareOrderList> back) {
        // status is fixed at 2 on every call, while page, the four filters and type come from the
        // caller. The filter Strings are put even when empty.
        HttpResult<RespShareOrderList> result = new HttpResult<>(RespShareOrderList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);//页数
        httpParams.put("order_no", orderNo);//订单编号
        httpParams.put("pay_time", payTime);//支付时间
        httpParams.put("order_user", orderUser);//客户
        httpParams.put("order_mobile", orderMobile);//客户手机号
        httpParams.put("status", 2);
        httpParams.put("type", type);
        ApiRequest<RespShareOrderList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/share/get-order", httpParams, back, result);
        request.getStart();
    }

    public static void getWaitShareOrder(final Context context, boolean isShowLog, int page, String orderNo,
                                         String payTime, String orderUser, String orderMobile, int type,
                                         final ApiCallBack<RespShareOrderList> back) {
        // Sends the same page, filter and status keys as getShareOrder, adds store_id fixed at 1,
        // and reads share/wait-share-order instead of share/get-order.
        HttpResult<RespShareOrderList> result = new HttpResult<>(RespShareOrderList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);//页数
        httpParams.put("order_no", orderNo);//订单编号
        httpParams.put("pay_time", payTime);//支付时间
        httpParams.put("order_user", orderUser);//客户
        httpParams.put("order_mobile", orderMobile);//客户手机号
        httpParams.put("status", 2);
        httpParams.put("store_id", 1);
        ApiRequest<RespShareOrderList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/share/wait-share-order", httpParams, back, result);
        request.getStart();
    }

    public static void getWaitShareOrderTotal(final Context context, boolean isShowLog, String orderNo,
                                              String payTime, String orderUser, String orderMobile, int type,
                                              final ApiCallBack<RespShareStayOList> back) {
        // Shares the four filters and store_id 1 with getWaitShareOrder but has no page or status
        // key. It reads wait-share-order-total into RespShareStayOList.
        HttpResult<RespShareStayOList> result = new HttpResult<>(RespShareStayOList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("order_no", orderNo);//订单编号
        httpParams.put("pay_time", payTime);//支付时间
        httpParams.put("order_user", orderUser);//客户
        httpParams.put("order_mobile", orderMobile);//客户手机号
        httpParams.put("store_id", 1);
        ApiRequest<RespShareStayOList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/share/wait-share-order-total", httpParams, back, result);
        request.getStart();
    }

    /**
     * 获取服务费收益
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void getFwfProfit(final Context context, boolean isShowLog, final ApiCallBack<RespFwfProfit> back) {
        // Same path and empty map as getUserProfit; only the decode class differs, so
        // RespFwfProfit and RespBonusMine must both fit what that one route returns.
        HttpResult<RespFwfProfit> result = new HttpResult<>(RespFwfProfit.class);
        HttpParams httpParams = new HttpParams();
        ApiRequest<RespFwfProfit> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/minute-profit/pt-user-profit", httpParams, back, result);
        request.getStart();
    }

    public static void getFwfOrderCount(final Context context, boolean isShowLog, final ApiCallBack<RespFwfOrderCount> back) {
        // status is fixed at 2, the value getShareOrder also sends, against share/get-order-count
        // under the same share/ prefix.
        HttpResult<RespFwfOrderCount> result = new HttpResult<>(RespFwfOrderCount.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("status", 2);
        ApiRequest<RespFwfOrderCount> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/share/get-order-count", httpParams, back, result);
        request.getStart();
    }

    /**
     * No parameters; reads agent/agent/up-service into RespServiceInfoList.
     */
    public static void getServiceInfo(final Context context, boolean isShowLog, final ApiCallBack<RespServiceInfoList> back) {
        HttpResult<RespServiceInfoList> result = new HttpResult<>(RespServiceInfoList.class);
        HttpParams httpParams = new HttpParams();
        ApiRequest<RespServiceInfoList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/agent/agent/up-service", httpParams, back, result);
        request.getStart();
    }

    /**
     * 获取个人战绩
     *
     * @param context
     * @param isShowLog
     * @param page
     * @param back
     */
    public static void getAchievement(final Context context,
                                      boolean isShowLog,
                                      int page,
                                      long stime,
                                      long etime,
                                      String username,
                                      final ApiCallBack<RespAchievementList> back) {
        HttpResult<RespAchievementList> result = new HttpResult<>(RespAchievementList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        // stime is read as milliseconds and sent as whole seconds in a String, and 0 means no
        // bound and becomes "". For example, 90500 becomes "90" because long division drops the
        // remainder. Negative values get no special case: -1500 becomes "-1" since Java truncates
        // toward zero.
        httpParams.put("start_time", stime == 0 ? "" : stime / 1000 + "");
        // etime follows the same rule, with 0 giving "". Nothing checks that etime is later than
        // stime.
        httpParams.put("end_time", etime == 0 ? "" : etime / 1000 + "");
        // The Java argument username is sent under the key name here, while
        // getAchievementOrderList sends it under username.
        httpParams.put("name", username);
        ApiRequest<RespAchievementList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ysxapp/achievement", httpParams, back, result);
        // Posted to ysxapp/achievement, the same path getAchievementOrderList uses with a
        // different key set and response class.
        request.postStart();
    }

    public static void getAchievementOrderList(final Context context,
                                               boolean isShowLog,
                                               int page,
                                               String serviceId,
                                               String username,
                                               String orderNo,
                                               long startTime,
                                               long endTime,
                                               final ApiCallBack<RespAchievementOrderList> back) {
        HttpResult<RespAchievementOrderList> result = new HttpResult<>(RespAchievementOrderList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        // serviceId is sent under the key goods_id.
        httpParams.put("goods_id", serviceId);
        // Same millisecond-to-seconds rule as getAchievement: startTime 0 gives "" and 120999
        // gives "120"; endTime on the next line is handled the same way.
        httpParams.put("start_time", startTime == 0 ? "" : startTime / 1000 + "");
        httpParams.put("end_time", endTime == 0 ? "" : endTime / 1000 + "");
        httpParams.put("username", username);
        httpParams.put("order_no", orderNo);
        ApiRequest<RespAchievementOrderList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ysxapp/achievement", httpParams, back, result);
        request.postStart();
    }

    /**
     * 获取目标信息
     *
     * @param context
     * @param isShowLog
     * @param type         查询类型
     * @param back
     */
    public static void getTartetInfo(final Context context, boolean isShowLog, int type, final ApiCallBack<RespTargetInfo> back) {
        // type is the only key; the result decodes into RespTargetInfo from
        // agent/agent/target-info, next to the target-save path the two methods below write to.
        HttpResult<RespTargetInfo> result = new HttpResult<>(RespTargetInfo.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        ApiRequest<RespTargetInfo> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/agent/agent/target-info", httpParams, back, result);
        request.getStart();
    }

    /**
     * 设置目标
     *
     * @param context
     * @param isShowLog
     * @param targetOrderCount
     * @param targetOrderPrice
     * @param back
     */
    public static void targetInfoSet(final Context context, boolean isShowLog,
                                     String targetOrderCount,
                                     String targetOrderPrice,
                                     final ApiCallBack<RespNoData> back) {
        // Sends only target_order_count and target_order_price to target-save with getStart.
        // targetInfoUpdate uses the same path with the real_ keys plus process, score and comment,
        // so the key set is the only thing in the request that separates the two.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("target_order_count", targetOrderCount);
        httpParams.put("target_order_price", targetOrderPrice);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/agent/agent/target-save", httpParams, back, result);
        request.getStart();
    }

    /**
     * 填写战绩
     *
     * @param context
     * @param isShowLog
     * @param realOrderCount
     * @param realOrderPrice
     * @param process
     * @param score
     * @param comment
     * @param back
     */
    public static void targetInfoUpdate(final Context context, boolean isShowLog,
                                        String realOrderCount,
                                        String realOrderPrice,
                                        String process,
                                        String score,
                                        String comment,
                                        final ApiCallBack<RespNoData> back) {
        // All five values are Strings forwarded as given, including score and process; no number
        // parsing happens here, so a non-numeric value is still sent.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("real_order_count", realOrderCount);
        httpParams.put("real_order_price", realOrderPrice);
        httpParams.put("process", process);
        httpParams.put("score", score);
        httpParams.put("comment", comment);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/agent/agent/target-save", httpParams, back, result);
        request.getStart();
    }

    /**
     * 获取用户操作权限
     *
     * @param context
     * @param isShowLog
     * @param type
     * @param back
     */
    public static void getUserActionsByType(final Context context, boolean isShowLog, String type, final ApiCallBack<RespActionList> back) {
        // type is a String here, unlike most calls where type is an int; it is posted to
        // ysxapp/module-config and the answer decodes into RespActionList.
        HttpResult<RespActionList> result = new HttpResult<>(RespActionList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        ApiRequest<RespActionList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ysxapp/module-config", httpParams, back, result);
        request.postStart();
    }

    /**
     * 意见反馈
     *
     * @param context
     * @param isShowLog
     * @param tel
     * @param message
     * @param picList
     * @param back
     */
    public static void feedBackSave(final Context context, boolean isShowLog, String tel, String message, String picList, final ApiCallBack<RespNoData> back) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("tel", tel);
        // feed_type is fixed at 2 on save, while feedList lets the caller choose feed_type, so
        // passing 2 there asks for the same type this method writes.
        httpParams.put("feed_type", 2);
        httpParams.put("message", message);
        // picList is a single String, so several pictures must already be joined into one value
        // before this call.
        httpParams.put("pic_list", picList);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/feedback/feed-save", httpParams, back, result);
        request.postStart();
    }

    /**
     * 意见反馈列表
     *
     * @param context
     * @param isShowLog
     * @param feedType
     * @param page
     * @param back
     */
    public static void feedList(final Context context, boolean isShowLog, int feedType, int page, final ApiCallBack<RespFeedList> back) {
        // feed_type and page both come from the caller; no limit key is sent.
        HttpResult<RespFeedList> result = new HttpResult<>(RespFeedList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("feed_type", feedType);
        httpParams.put("page", page);
        ApiRequest<RespFeedList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/feedback/index", httpParams, back, result);
        request.getStart();
    }

    /**
     * 用户信息
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void getUserInfo(final Context context, boolean isShowLog, final ApiCallBack<RespLogin> back) {
        // Decodes into RespLogin, imported from the network library's entity package rather than
        // this module's entity package, from user/get-user-info with an empty map.
        HttpResult<RespLogin> result = new HttpResult<>(RespLogin.class);
        HttpParams httpParams = new HttpParams();
        ApiRequest<RespLogin> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/user/get-user-info", httpParams, back, result);
        request.getStart();
    }


    /**
     * 保存用户信息
     *
     * @param context
     * @param isShowLog
     * @param avataUrl
     * @param nickName
     * @param birthday
     * @param back
     */
    public static void saveUserInfo(final Context context, boolean isShowLog, String avataUrl, String nickName, String birthday, int gender, final ApiCallBack<RespNoData> back) {
        // avataUrl goes under avatar_url and nickName under nickname; birthday is a String and
        // gender an int, both passed unchanged.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("avatar_url", avataUrl);
        httpParams.put("nickname", nickName);
        httpParams.put("birthday", birthday);
        httpParams.put("gender", gender);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/user/edit-user", httpParams, back, result);
        request.postStart();
    }

    /**
     * status is a String filter posted to store-apply-list, while storeApplyCheck takes status as
     * an int, so the two statuses are typed differently.
     */
    public static void getStoreApplyList(final Context context, boolean isShowLog, String status, final ApiCallBack<RespStoreApplyList> back) {
        HttpResult<RespStoreApplyList> result = new HttpResult<>(RespStoreApplyList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("status", status);
        ApiRequest<RespStoreApplyList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/store-apply/store-apply-list", httpParams, back, result);
        request.postStart();
    }

    /**
     * id, status and remark are each put once and posted to store-apply-check; nothing here checks
     * remark for content.
     */
    public static void storeApplyCheck(final Context context, boolean isShowLog, String id, int status, String remark, final ApiCallBack<RespNoData> back) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        httpParams.put("status", status);
        httpParams.put("remark", remark);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/store-apply/store-apply-check", httpParams, back, result);
        request.postStart();
    }


    /**
     * 用户地址列表
     *
     * @param context
     * @param isShowLog
     * @param back
     */
    public static void getAddrList(final Context context, boolean isShowLog, final ApiCallBack<RespAddrList> back) {
        // No parameters; returns RespAddrList. setAddrDefault, addrDelete and addrEdit all
        // identify an address by the key address_id.
        HttpResult<RespAddrList> result = new HttpResult<>(RespAddrList.class);
        HttpParams httpParams = new HttpParams();
        ApiRequest<RespAddrList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/user/address-list", httpParams, back, result);
        request.getStart();
    }

    /**
     * 设置默认地址
     *
     * @param context
     * @param isShowLog
     * @param addrId
     * @param back
     */
    public static void setAddrDefault(final Context context, boolean isShowLog, String addrId, final ApiCallBack<RespNoData> back) {
        // address_id is the only key and the call uses getStart; addrDelete sends the same key to
        // address-delete.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("address_id", addrId);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/user/address-set-default", httpParams, back, result);
        request.getStart();
    }

    /**
     * 删除地址
     *
     * @param context
     * @param isShowLog
     * @param addrId
     * @param back
     */
    public static void addrDelete(final Context context, boolean isShowLog, String addrId, final ApiCallBack<RespNoData> back) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("address_id", addrId);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/user/address-delete", httpParams, back, result);
        request.getStart();
    }

    /**
     * addr must be non-null, since its getters are called before any request exists. Getter names
     * and keys differ in places: getId becomes address_id, getProvince province_name, getCity
     * city_name and getDistrict county_name. The response type is RespAddrDetail, not RespNoData.
     */
    public static void addrEdit(final Context context, boolean isShowLog, VoAddr addr, final ApiCallBack<RespAddrDetail> back) {
        HttpResult<RespAddrDetail> result = new HttpResult<>(RespAddrDetail.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("address_id", addr.getId());
        httpParams.put("name", addr.getName());
        httpParams.put("mobile", addr.getMobile());
        httpParams.put("province_name", addr.getProvince());
        httpParams.put("city_name", addr.getCity());
        httpParams.put("county_name", addr.getDistrict());
        httpParams.put("town", addr.getTown());
        httpParams.put("detail", addr.getDetail());
        httpParams.put("is_default", addr.getIsDefault());
        ApiRequest<RespAddrDetail> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/user/add-save", httpParams, back, result);
        request.getStart();
    }

    /**
     * 获取行政区列表
     *
     * @param context
     * @param isShowLog
     * @param id
     * @param back
     */
    public static void getStreetList(final Context context, boolean isShowLog, String id, final ApiCallBack<RespStreetList> back) {
        // id is the only key; the response decodes into RespStreetList from
        // default/area-street-list.
        HttpResult<RespStreetList> result = new HttpResult<>(RespStreetList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        ApiRequest<RespStreetList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/default/area-street-list", httpParams, back, result);
        request.getStart();
    }


    /**
     * The Java argument phone is sent as mobile together with region to user-hand-binding with
     * getStart, and the answer decodes into RespSmsCode.
     */
    public static void sendSmsCode(final Context context, boolean isShowLog, String phone, String region, final ApiCallBack<RespSmsCode> callBack) {
        HttpResult<RespSmsCode> result = new HttpResult<>(RespSmsCode.class);
        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        params.put("region", region);
        ApiRequest<RespSmsCode> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/user/user-hand-binding", params, callBack, result);
        request.getStart();
    }

    /**
     * 找回密码
     *
     * @param context
     * @param isShowLog
     * @param phone
     * @param password
     * @param smsCode
     * @param callBack
     */
    public static void resetPwd(final Context context, boolean isShowLog, String phone, String password, String smsCode, final ApiCallBack<RespNoData> callBack) {
        // phone, password and smsCode go under mobile, password and smscode and are forwarded
        // without trimming.
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        params.put("password", password);
        params.put("smscode", smsCode);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/user/reset-pwd", params, callBack, result);
        request.postStart();
    }


    /**
     * Seven Strings are put under keys identical to their camelCase parameter names, such as
     * certifId and acctNm, whereas most calls here use snake_case keys.
     */
    public static void bankFirst(final Context context, boolean isShowLog,
                                 String certifId, String certifBegin, String certifEnd,
                                 String phoneNo, String issCode, String acctNm, String acctNo, final ApiCallBack<RespNoData> callBack) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("certifId", certifId);
        params.put("certifBegin", certifBegin);
        params.put("certifEnd", certifEnd);
        params.put("phoneNo", phoneNo);
        params.put("issCode", issCode);
        params.put("acctNm", acctNm);
        params.put("acctNo", acctNo);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ls_pay/ls-pay/open-account", params, callBack, result);
        request.postStart();
    }

    /**
     * phoneNo and issCode are forwarded as given; only acctNo is normalised below.
     */
    public static void bankAdd(final Context context, boolean isShowLog, String phoneNo, String issCode, String acctNo, final ApiCallBack<RespNoData> callBack) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("phoneNo", phoneNo);
        params.put("issCode", issCode);
        // strip spaces from the card number
        StringBuffer stringBuffer = new StringBuffer();
        // acctNo must be non-null, as length() is read first and cached in the loop header. Only
        // the plain space character is removed, so tabs, non-breaking spaces and dashes stay. For
        // example, "1234 5678 9012" becomes "123456789012", and an all-space input becomes an
        // empty String.
        for (int i = 0, length = acctNo.length(); i < length; i++) {
            char c = acctNo.charAt(i);
            if (c != ' ') {
                stringBuffer.append(c);
            }
        }
        // The cleaned number goes under the camelCase key acctNo, while matchBank sends the same
        // cleaned form under acct_no.
        params.put("acctNo", stringBuffer.toString());
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ls_pay/ls-pay/bind-bank", params, callBack, result);
        request.postStart();
    }

    /**
     * No parameters; posts to bank-code and decodes into RespBankList, a different class from the
     * RespMyBankList that bankList returns.
     */
    public static void bankSelectList(final Context context, boolean isShowLog, final ApiCallBack<RespBankList> callBack) {
        HttpResult<RespBankList> result = new HttpResult<>(RespBankList.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespBankList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ls_pay/ls-pay/bank-code", params, callBack, result);
        request.postStart();
    }

    /**
     * No parameters; posts to user-bank and decodes into RespMyBankList.
     */
    public static void bankList(final Context context, boolean isShowLog, final ApiCallBack<RespMyBankList> callBack) {
        HttpResult<RespMyBankList> result = new HttpResult<>(RespMyBankList.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespMyBankList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ls_pay/ls-pay/user-bank", params, callBack, result);
        request.postStart();
    }

    /**
     * ids is one String, so several ids must already be joined into it by the caller; no separator
     * is added here.
     */
    public static void bankDeleteByIds(final Context context, boolean isShowLog, String ids, final ApiCallBack<RespNoData> callBack) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("ids", ids);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ls_pay/ls-pay/del-bank", params, callBack, result);
        request.postStart();
    }

    public static void matchBank(final Context context, boolean isShowLog, String acctNo, final ApiCallBack<RespMatchBank> callBack) {
        HttpResult<RespMatchBank> result = new HttpResult<>(RespMatchBank.class);
        HttpParams params = new HttpParams();
        // strip spaces from the card number
        StringBuffer stringBuffer = new StringBuffer();
        // Same space-stripping loop as bankAdd: "1234 5678" is sent as "12345678", and a null
        // acctNo throws before the request is built.
        for (int i = 0, length = acctNo.length(); i < length; i++) {
            char c = acctNo.charAt(i);
            if (c != ' ') {
                stringBuffer.append(c);
            }
        }
        params.put("acct_no", stringBuffer.toString());
        ApiRequest<RespMatchBank> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/ls_pay/ls-pay/bank-info", params, callBack, result);
        request.postStart();
    }

    /**
     * mobile is the only key and the call uses getStart. userCancel posts pwd and sms separately,
     * and nothing in this class links the two calls, so the caller must carry the code over.
     */
    public static void getCancelSms(final Context context, boolean isShowLog, String mobile, final ApiCallBack<RespNoData> callBack) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/user/cancel-sms", params, callBack, result);
        request.getStart();
    }

    /**
     * pwd and sms are posted as given; no mobile key is sent with them.
     */
    public static void userCancel(final Context context, boolean isShowLog, String pwd, String sms, final ApiCallBack<RespNoData> callBack) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("pwd", pwd);
        params.put("sms", sms);
        ApiRequest<RespNoData> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/user/user-cancel", params, callBack, result);
        request.postStart();
    }

    /**
     * The Java argument status is sent under the key is_use, beside page, and posted to
     * default/get-user-coupon.
     */
    public static void couponLilst(final Context context, boolean isShowLog, int status, int page, final ApiCallBack<RespCouponList> callBack) {
        HttpResult<RespCouponList> result = new HttpResult<>(RespCouponList.class);
        HttpParams params = new HttpParams();
        params.put("is_use", status);
        params.put("page", page);
        ApiRequest<RespCouponList> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/default/get-user-coupon", params, callBack, result);
        request.postStart();
    }

    /**
     * No parameters; reads default/get-service-agreement with getStart into RespServiceAgreement.
     */
    public static void getServiceAgreement(final Context context, boolean isShowLog, final ApiCallBack<RespServiceAgreement> back) {
        HttpResult<RespServiceAgreement> result = new HttpResult<>(RespServiceAgreement.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespServiceAgreement> request = new ApiRequest<>(context, isShowLog, ApiUser.getBaseApi(), "api/default/get-service-agreement", params, back, result);
        request.getStart();
    }

    /**
     * The signature has no isShowLog parameter, unlike all but the two finance methods below, so
     * calls to these three methods have a different shape.
     */
    public static void subjectFinanceGoods(final Context context, VoFinanceDetailInfo voFinanceDetailInfo, final ApiCallBack<RespNoData> back) {
        HttpResult<RespNoData> result = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        // The whole VoFinanceDetailInfo is serialized with Gson and sent as the request body
        // through postStart(json). httpParams stays empty, so fields added to the object travel
        // only inside this JSON. A null object is passed to Gson as is.
        String json = new Gson().toJson(voFinanceDetailInfo);
        // Log.e writes the whole JSON to logcat at error level on every call, apart from the
        // request's own log switch.
        Log.e("提交参数", json);
        // This call, financeGoodsRecord and financeGoodsDetail always pass false for the log
        // flag, so callers cannot turn on request logging for them.
        ApiRequest<RespNoData> request = new ApiRequest<>(context, false, ApiUser.getBaseApi(), "api/third-order/submit", httpParams, back, result);
        request.postStart(json);
    }

    /**
     * page comes from the caller and limit is fixed at 10, the same page size getTeamTransfor
     * sends; the list is read from third-order/list.
     */
    public static void financeGoodsRecord(final Context context, int page, final ApiCallBack<RespFinanceRecordList> back) {
        HttpResult<RespFinanceRecordList> result = new HttpResult<>(RespFinanceRecordList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        httpParams.put("limit", 10);
        ApiRequest<RespFinanceRecordList> request = new ApiRequest<>(context, false, ApiUser.getBaseApi(), "api/third-order/list", httpParams, back, result);
        request.getStart();
    }

    /**
     * id is an int here, unlike most id arguments in this class, which are Strings; it is sent
     * under id to third-order/detail.
     */
    public static void financeGoodsDetail(final Context context, int id, final ApiCallBack<RespFinanceRecordDetail> back) {
        HttpResult<RespFinanceRecordDetail> result = new HttpResult<>(RespFinanceRecordDetail.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        ApiRequest<RespFinanceRecordDetail> request = new ApiRequest<>(context, false, ApiUser.getBaseApi(), "api/third-order/detail", httpParams, back, result);
        request.getStart();
    }
}
