/*
 * Wraps each meeting-registration server call the app makes as one static method. Each method
 * packs its arguments into an OkGo HttpParams and pairs them with an HttpResult naming the class
 * the reply is parsed into. It hands both, the caller's ApiCallBack, the base address from
 * ApiMeet.getBaseApi() and one ApiMeet path constant to a new ApiRequest. It then starts that
 * request with getStart() or postStart() before returning. Every method is void, so the outcome
 * reaches the caller only through the callback. No state is kept between calls: each call builds
 * fresh params, a result holder and a request, so the methods can be called in any order.
 */
package qn.qianniangy.net.meet.api;

import android.content.Context;

import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.ApiRequest;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.framework.HttpResult;

import com.lzy.okgo.model.HttpParams;

import qn.qianniangy.net.meet.entity.ExaminationBean;
import qn.qianniangy.net.meet.entity.RespInviteQR;
import qn.qianniangy.net.meet.entity.RespInviteUser;
import qn.qianniangy.net.meet.entity.RespLectureDetail;
import qn.qianniangy.net.meet.entity.RespMeetDetail;
import qn.qianniangy.net.meet.entity.RespMeetForm;
import qn.qianniangy.net.meet.entity.RespMeetInviteList;
import qn.qianniangy.net.meet.entity.RespMeetNotify;
import qn.qianniangy.net.meet.entity.RespMeetNotifyDetail;
import qn.qianniangy.net.meet.entity.RespMeetOrder;
import qn.qianniangy.net.meet.entity.RespMeetSubmit;
import qn.qianniangy.net.meet.entity.RespMeetTypeList;
import qn.qianniangy.net.meet.entity.RespMyMeetList;
import qn.qianniangy.net.meet.entity.RespOptionConfig;
import qn.qianniangy.net.meet.entity.RespOrderPay;
import qn.qianniangy.net.meet.entity.RespStreetList;

public class ApiImpl {

    //验证报名手机号码
    public static void meetBmCheckRemobile(Context context, boolean isShowLog, String mid, String mobile, String reMobile, ApiCallBack<RespNoData> callBack) {
        // The class given to HttpResult is the same as the callback's type argument, as in every
        // method here; RespNoData is also the reply type of saveInviteUser.
        HttpResult<RespNoData> resultData = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("mid", mid);
        // No check is done on the client: both numbers go out exactly as given, so empty strings
        // reach the server unchanged.
        httpParams.put("mobile", mobile);
        // The Java parameter reMobile is sent under the lower-case key remobile, the same key
        // submitBaoming uses.
        httpParams.put("remobile", reMobile);
        ApiRequest<RespNoData> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_BM_CHECK_REMOBILE, httpParams, callBack, resultData);
        // Sent with postStart(), like submitBaoming, saveInviteUser and getMeetNotifyList; every
        // other method here uses getStart().
        apiRequest.postStart();
    }

    //获取定制报名表单
    public static void getMeetForm(Context context, boolean isShowLog, String mid, String mobile, ApiCallBack<RespMeetForm> callBack) {
        HttpResult<RespMeetForm> resultData = new HttpResult<>(RespMeetForm.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("mid", mid);
        // mid and mobile go out under the same keys as in meetBmCheckRemobile.
        httpParams.put("mobile", mobile);
        ApiRequest<RespMeetForm> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_BM_FORM, httpParams, callBack, resultData);
        apiRequest.getStart();
    }

    //提交新版报名信息
    public static void submitBaoming(Context context, boolean isShowLog, String sex, String username, String mobile, String rename, String remobile, String mid, String data_json, ApiCallBack<RespMeetSubmit> callBack) {
        HttpResult<RespMeetSubmit> resultData = new HttpResult<>(RespMeetSubmit.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("sex", sex);
        httpParams.put("username", username);
        httpParams.put("mobile", mobile);
        httpParams.put("rename", rename);
        httpParams.put("remobile", remobile);
        httpParams.put("mid", mid);
        // data_json is forwarded as the string the caller built; nothing here builds, parses or
        // checks it.
        httpParams.put("data_json", data_json);
        ApiRequest<RespMeetSubmit> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_BM_SUBMIT, httpParams, callBack, resultData);
        // All seven values are sent in one POST, so the caller must gather every field before
        // calling.
        apiRequest.postStart();
    }

    /**
     * 获取报名订单详情
     *
     * @param context
     * @param isShowLog
     * @param orderId
     * @param callBack
     */
    public static void baomingDetail(Context context, boolean isShowLog, String orderId, ApiCallBack<RespMeetOrder> callBack) {
        HttpResult<RespMeetOrder> resultData = new HttpResult<>(RespMeetOrder.class);
        HttpParams httpParams = new HttpParams();
        // orderId goes out under the key order_id, the same key saveInviteUser and
        // getMeetNotifyDetail use.
        httpParams.put("order_id", orderId);
        ApiRequest<RespMeetOrder> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_ORDER_DETAIL, httpParams, callBack, resultData);
        apiRequest.getStart();
    }

    /**
     * 获取会议类型列表
     *
     * @param context
     * @param isShowLog
     * @param callBack
     */
    public static void getMeetTypeList(Context context, boolean isShowLog, ApiCallBack<RespMeetTypeList> callBack) {
        HttpResult<RespMeetTypeList> resultData = new HttpResult<>(RespMeetTypeList.class);
        // An empty HttpParams is still created and passed, so ApiRequest receives a params object
        // rather than null even when there is nothing to send.
        HttpParams httpParams = new HttpParams();
        ApiRequest<RespMeetTypeList> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_TYPE_LIST, httpParams, callBack, resultData);
        apiRequest.getStart();
    }

    /**
     * 邀请人保存被邀请人信息
     *
     * @param context
     * @param isShowLog
     * @param orderId
     * @param setJson
     * @param callBack
     */
    public static void saveInviteUser(Context context, boolean isShowLog, String orderId, String setJson, ApiCallBack<RespNoData> callBack) {
        HttpResult<RespNoData> resultData = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("order_id", orderId);
        // setJson is forwarded unchanged under set_json; no JSON is built or checked here.
        httpParams.put("set_json", setJson);
        ApiRequest<RespNoData> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_SAVE_INVITEUSER, httpParams, callBack, resultData);
        apiRequest.postStart();
    }

    /**
     * 获取会议下拉框信息
     *
     * @param context
     * @param isShowLog
     * @param callBack
     */
    public static void getMeetOptions(Context context, boolean isShowLog, ApiCallBack<RespOptionConfig> callBack) {
        HttpResult<RespOptionConfig> resultData = new HttpResult<>(RespOptionConfig.class);
        // Same empty-params pattern as getMeetTypeList: the request carries no caller values.
        HttpParams httpParams = new HttpParams();
        ApiRequest<RespOptionConfig> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_GET_OPTIONS, httpParams, callBack, resultData);
        apiRequest.getStart();
    }

    /**
     * 发起支付宝支付
     *
     * @param context
     * @param isShowLog
     * @param orderId
     * @param payType
     * @param callBack
     */
    public static void orderPayByAliPay(Context context, boolean isShowLog, String orderId, String payType, ApiCallBack<RespOrderPay> callBack) {
        HttpResult<RespOrderPay> resultData = new HttpResult<>(RespOrderPay.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("order_id", orderId);
        httpParams.put("pay_type", payType);
        // source is fixed to the literal "ys" on every call; only order_id and pay_type come from
        // the caller.
        httpParams.put("source", "ys");
        ApiRequest<RespOrderPay> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_PAY, httpParams, callBack, resultData);
        // Started with getStart(), unlike the POST methods that submit or save data.
        apiRequest.getStart();
    }

    /**
     * 获取会议详情
     *
     * @param context
     * @param isShowLog
     * @param mid
     * @param callBack
     */
    public static void getMeetDetail(Context context, boolean isShowLog, String mid, ApiCallBack<RespMeetDetail> callBack) {
        HttpResult<RespMeetDetail> resultData = new HttpResult<>(RespMeetDetail.class);
        HttpParams httpParams = new HttpParams();
        // The meeting id mid is sent under the key "id", not "mid" as in getMeetForm or
        // getInviteQR; the key is what the server reads.
        httpParams.put("id", mid);
        ApiRequest<RespMeetDetail> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_DETAIL, httpParams, callBack, resultData);
        apiRequest.getStart();
    }

    /**
     * 会议列表-邀请好友
     *
     * @param context
     * @param isShowLog
     * @param page
     * @param callBack
     */
    public static void getMeetInvite(Context context, boolean isShowLog, int page, ApiCallBack<RespMeetInviteList> callBack) {
        HttpResult<RespMeetInviteList> resultData = new HttpResult<>(RespMeetInviteList.class);
        HttpParams httpParams = new HttpParams();
        // page is an int, and HttpParams has an int overload, so the caller passes no string; no
        // range check is done here.
        httpParams.put("page", page);
        ApiRequest<RespMeetInviteList> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_INVITE, httpParams, callBack, resultData);
        apiRequest.getStart();
    }

    /**
     * 获取我的会议列表
     *
     * @param context
     * @param isShowLog
     * @param type
     * @param callBack
     */
    public static void getMyMeetList(Context context, boolean isShowLog, int type, int page, ApiCallBack<RespMyMeetList> callBack) {
        HttpResult<RespMyMeetList> resultData = new HttpResult<>(RespMyMeetList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        // type and page go out as given; neither is checked, so a zero or negative value reaches
        // the server unchanged.
        httpParams.put("type", type);
        ApiRequest<RespMyMeetList> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_MY, httpParams, callBack, resultData);
        apiRequest.getStart();
    }

    /**
     * 讲师详情
     *
     * @param context
     * @param isShowLog
     * @param lecturerId
     * @param callBack
     */
    public static void lecturerDetail(Context context, boolean isShowLog, String lecturerId, ApiCallBack<RespLectureDetail> callBack) {
        HttpResult<RespLectureDetail> resultData = new HttpResult<>(RespLectureDetail.class);
        HttpParams httpParams = new HttpParams();
        // The lecturer id goes out as "id"; the endpoint for lecturer detail reads that key.
        httpParams.put("id", lecturerId);
        // Started with getStart(), like the other detail lookups here.
        ApiRequest<RespLectureDetail> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_LECTURER_DETAIL, httpParams, callBack, resultData);
        apiRequest.getStart();
    }

    /**
     * 被邀请人列表
     *
     * @param context
     * @param isShowLog
     * @param mid
     * @param status
     * @param page
     * @param callBack
     */
    public static void getInviteUserList(Context context, boolean isShowLog, String mid, int status, int page, ApiCallBack<RespInviteUser> callBack) {
        HttpResult<RespInviteUser> resultData = new HttpResult<>(RespInviteUser.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("mid", mid);
        // status and page are ints sent unchecked next to mid, so one call fetches a single page
        // for one meeting and one status value.
        httpParams.put("status", status);
        httpParams.put("page", page);
        ApiRequest<RespInviteUser> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_INVITE_USER_LIST, httpParams, callBack, resultData);
        apiRequest.getStart();
    }

    /**
     * 获取邀请人二维码
     *
     * @param context
     * @param isShowLog
     * @param mid
     * @param callBack
     */
    public static void getInviteQR(Context context, boolean isShowLog, String mid, ApiCallBack<RespInviteQR> callBack) {
        HttpResult<RespInviteQR> resultData = new HttpResult<>(RespInviteQR.class);
        HttpParams httpParams = new HttpParams();
        // This call sends only mid; nothing else picks which QR code is returned.
        httpParams.put("mid", mid);
        ApiRequest<RespInviteQR> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_INVITE_QRCODE, httpParams, callBack, resultData);
        apiRequest.getStart();
    }

    /**
     * 获取所有街道列表
     *
     * @param context
     * @param isShowLog
     * @param id
     * @param callBack
     */
    public static void getStreetList(Context context, boolean isShowLog, String id, ApiCallBack<RespStreetList> callBack) {
        HttpResult<RespStreetList> resultData = new HttpResult<>(RespStreetList.class);
        HttpParams httpParams = new HttpParams();
        // id is forwarded unchanged; this is the one method here whose path lies under api/default
        // instead of api/meet.
        httpParams.put("id", id);
        ApiRequest<RespStreetList> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.USER_ADDR_STREETS, httpParams, callBack, resultData);
        apiRequest.getStart();
    }

    /**
     * 获取通知列表
     *
     * @param context
     * @param isShowLog
     * @param page
     * @param callBack
     */
    public static void getMeetNotifyList(Context context, boolean isShowLog, int page, ApiCallBack<RespMeetNotify> callBack) {
        HttpResult<RespMeetNotify> resultData = new HttpResult<>(RespMeetNotify.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        ApiRequest<RespMeetNotify> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_BAOMING_NOTIFYLOG, httpParams, callBack, resultData);
        // This list uses postStart(), unlike the other paged lists getMeetInvite, getMyMeetList
        // and getInviteUserList, which use getStart().
        apiRequest.postStart();
    }

    /**
     * 获取通知详情
     *
     * @param context
     * @param isShowLog
     * @param orderId
     * @param callBack
     */
    public static void getMeetNotifyDetail(Context context, boolean isShowLog, String orderId, ApiCallBack<RespMeetNotifyDetail> callBack) {
        HttpResult<RespMeetNotifyDetail> resultData = new HttpResult<>(RespMeetNotifyDetail.class);
        HttpParams httpParams = new HttpParams();
        // Same order_id key as baomingDetail, but the reply is parsed as RespMeetNotifyDetail.
        httpParams.put("order_id", orderId);
        ApiRequest<RespMeetNotifyDetail> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.MEET_BAOMING_NOTIFYLOG_DETAIl, httpParams, callBack, resultData);
        apiRequest.getStart();
    }

    /*
     * 获取解决方案
     *
     * @param context
     * @param isShowLog
     * @param orderId
     * @param callBack
     */
    public static void getSolution(Context context, boolean isShowLog, String orderId, ApiCallBack<ExaminationBean> callBack) {
        // The reply is parsed into ExaminationBean rather than a Resp-prefixed type.
        HttpResult<ExaminationBean> resultData = new HttpResult<>(ExaminationBean.class);
        HttpParams httpParams = new HttpParams();
        // meet_type is fixed to the literal "AB" on every call; the caller cannot change it.
        httpParams.put("meet_type", "AB");
        // The orderId argument goes out under the key "id", not "order_id" as in baomingDetail and
        // getMeetNotifyDetail.
        httpParams.put("id", orderId);
        ApiRequest<ExaminationBean> apiRequest = new ApiRequest<>(context, isShowLog, ApiMeet.getBaseApi(), ApiMeet.GET_SOLUTION, httpParams, callBack, resultData);
        apiRequest.getStart();
    }
}
