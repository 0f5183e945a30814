/*
 * Wraps each device-repair and store-evaluation call in one static method. Each method builds an
 * HttpParams using the server's field names and an HttpResult given the response class that its
 * ApiCallBack is typed on. It then builds an ApiRequest from ApiDevice.getBaseApi() plus one
 * endpoint path and starts it, and the parsed result reaches the caller only through the callback.
 * The region methods form a chain: getProvinceList takes no parameters, while getCityList and
 * getDistrictList each send a parent id as "pid". The order calls do not share a key name: detail,
 * progress and cancel send "id", while finish and evaluate send "repair_order_id".
 */
package qn.qianniangy.net.device.api;

import android.content.Context;

import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.ApiRequest;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.framework.HttpResult;

import com.lzy.okgo.model.HttpParams;

import qn.qianniangy.net.device.entity.RespDataId;
import qn.qianniangy.net.device.entity.RespDeviceBanner;
import qn.qianniangy.net.device.entity.RespFormConfig;
import qn.qianniangy.net.device.entity.RespOrderDetail;
import qn.qianniangy.net.device.entity.RespRegionList;
import qn.qianniangy.net.device.entity.RespRepairConfig;
import qn.qianniangy.net.device.entity.RespRepairDetail;
import qn.qianniangy.net.device.entity.RespServerProcess;
import qn.qianniangy.net.user.entity.EvaluateScoreBean;

/**
 * Holds no fields. Each method creates fresh params, result and request objects per call, so
 * nothing carries over from one request to the next.
 */
public class ApiImpl {


    /**
     * 动态参数配置
     * @param context
     * @param isShowLog
     * @param moduleID
     * @param callBack
     */
    public static void getRepairDetail(Context context, boolean isShowLog, String moduleID, final ApiCallBack<RespRepairDetail>callBack){
        // Sends the module id under "module_id", the same key submitRepair sends with a new order,
        // and parses the reply into RespRepairDetail.
        HttpResult httpResult = new HttpResult(RespRepairDetail.class);
        HttpParams params = new HttpParams();
        params.put("module_id",moduleID);
        ApiRequest<RespRepairDetail> apiRequest = new ApiRequest<>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_REPAIR_DETAIL, params, callBack, httpResult);
        apiRequest.postStart();
    }

    //回传评价结果
    public static void setArticalAssess(Context context, boolean isShowLog, String id, int type,final ApiCallBack<RespNoData>callBack){
        // The article id goes out under "device_article_id" rather than "id", and the int type is
        // passed through unchanged with no range check here.
        HttpResult httpResult = new HttpResult(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("device_article_id",id);
        params.put("type",type);

        ApiRequest<RespNoData> apiRequest = new ApiRequest<>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_ARTICLE_ASSESS, params, callBack, httpResult);
        apiRequest.postStart();
    }


    /**
     * 获取表单配置
     * @param context
     * @param isShowLog
     * @param name
     * @param callBack
     */
    public static void getFormConfig(Context context, boolean isShowLog, String name, final ApiCallBack<RespFormConfig>callBack){
        // The form name is the only parameter. The reply is parsed into RespFormConfig before it
        // reaches the callback.
        HttpResult httpResult = new HttpResult(RespFormConfig.class);
        HttpParams params = new HttpParams();
        params.put("name",name);
        ApiRequest<RespFormConfig> apiRequest = new ApiRequest<RespFormConfig>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_FORM_CONFIG, params, callBack, httpResult);
        apiRequest.postStart();
    }


    public static void getProvinceList(Context context,boolean isShowLog, final ApiCallBack<RespRegionList> callBack){
        // Sends an empty parameter set, so the reply depends only on the endpoint. All three
        // region methods parse into the same RespRegionList type, so callers get provinces, cities
        // and districts in one shape.
        HttpResult httpResult = new HttpResult(RespRegionList.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespRegionList> apiRequest = new ApiRequest<RespRegionList>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_GET_PROVINCE, params, callBack, httpResult);
        apiRequest.postStart();
    }

    public static void getCityList(Context context,boolean isShowLog,String  pid,final ApiCallBack<RespRegionList> callBack){
        HttpResult httpResult = new HttpResult(RespRegionList.class);
        HttpParams params = new HttpParams();
        // pid is passed as a String without checks. The city and district calls differ only in
        // their endpoint, not in their parameters.
        params.put("pid",pid);
        ApiRequest<RespRegionList> apiRequest = new ApiRequest<RespRegionList>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_GET_CITY, params, callBack, httpResult);
        apiRequest.postStart();
    }



    public static void getDistrictList(Context context,boolean isShowLog,String pid,final ApiCallBack<RespRegionList> callBack){
        HttpResult httpResult = new HttpResult(RespRegionList.class);
        HttpParams params = new HttpParams();
        params.put("pid",pid);
        ApiRequest<RespRegionList> apiRequest = new ApiRequest<RespRegionList>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_GET_DISTREICT, params, callBack, httpResult);
        apiRequest.postStart();
    }


    public static void submitRepair(Context context, boolean isShowLog,
                                    String username, String phone, String province, String city,
                                    String area, String deviceType, String desc, String nameplatePic,
                                    String numberCard, String extendData, String category,
                                    String title, String module_id, String fault_num,
                                    final ApiCallBack<RespDataId> callBack){
        HttpResult httpResult = new HttpResult(RespDataId.class);
        HttpParams params = new HttpParams();
        params.put("username",username);
        // Several Java parameter names differ from the server keys: phone goes out as "mobile",
        // desc as "describe", and deviceType as "device_type".
        params.put("mobile",phone);
        params.put("province",province);
        params.put("city",city);
        params.put("area",area);
        params.put("device_type",deviceType);
        params.put("describe",desc);
        params.put("nameplate_pic",nameplatePic);
        params.put("number_card",numberCard);
        params.put("extend_data",extendData);

        // The category argument is sent under the key "level", not "category", so the caller must
        // pass the level value in this position.
        params.put("level",category);
        params.put("title",title);
        // module_id and fault_num are sent exactly as given, with no check on null or format.
        params.put("module_id",module_id);
        params.put("fault_num",fault_num);



        // The reply is parsed into RespDataId and handed to the callback.
        ApiRequest<RespDataId> apiRequest = new ApiRequest<RespDataId>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_SUBMIT_REPAIR, params, callBack, httpResult);
        apiRequest.postStart();
    }

    public static void getServerProcess(Context context, boolean isShowLog, String id, final ApiCallBack<RespServerProcess> callBack){
        HttpResult httpResult = new HttpResult(RespServerProcess.class);
        HttpParams params = new HttpParams();
        params.put("id",id);
        ApiRequest<RespServerProcess> apiRequest = new ApiRequest<RespServerProcess>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_ORDER_PROGRESS, params, callBack, httpResult);
        // This is one of only two methods in this class that call getStart instead of postStart.
        // The other is storeEvalGet.
        apiRequest.getStart();
    }
    public static void getOrderDetail(Context context, boolean isShowLog, String id, final ApiCallBack<RespOrderDetail> callBack){
        HttpResult httpResult = new HttpResult(RespOrderDetail.class);
        HttpParams params = new HttpParams();
        params.put("id",id);
        ApiRequest<RespOrderDetail> apiRequest = new ApiRequest<RespOrderDetail>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_ORDER_DETAIL, params, callBack, httpResult);
        apiRequest.postStart();
    }
    public static void cancelOrder(Context context, boolean isShowLog, String id, final ApiCallBack<RespNoData> callBack){
        HttpResult httpResult = new HttpResult(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("id",id);
        // A cancel_reason key is always included but left blank, so callers cannot supply a reason
        // through this method.
        params.put("cancel_reason","");
        ApiRequest<RespNoData> apiRequest = new ApiRequest<RespNoData>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_ORDER_CANCEL, params, callBack, httpResult);
        apiRequest.postStart();
    }
    public static void finishOrder(Context context, boolean isShowLog, String id, final ApiCallBack<RespNoData> callBack){
        HttpResult httpResult = new HttpResult(RespNoData.class);
        HttpParams params = new HttpParams();
        // Here the order id goes out as "repair_order_id", unlike the "id" key used by the detail,
        // progress and cancel calls.
        params.put("repair_order_id",id);
        ApiRequest<RespNoData> apiRequest = new ApiRequest<RespNoData>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_ORDER_FINISH, params, callBack, httpResult);
        apiRequest.postStart();
    }

    /**
     *
     * @param context
     * @param isShowLog
     * @param id 订单id
     * @param is_solve 是否解决
     * @param quality 质量
     * @param attitude 态度
     * @param speed  上门速度
     * @param satisfied 是否满意
     * @param content 评价内容
     * @param callBack 回调
     */
    public static void submitOrderEvaluate(Context context, boolean isShowLog, String id
            , int is_solve, int quality, int attitude, int speed, int satisfied
            , String content, final ApiCallBack<RespNoData> callBack){
        // The five ratings are sent as ints exactly as passed. No range is enforced here, so any
        // bound on is_solve, quality, attitude, speed or satisfied must be kept by the caller.
        HttpResult httpResult = new HttpResult(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("repair_order_id",id);
        params.put("is_solve",is_solve);//是否解决
        params.put("quality",quality);//质量
        params.put("attitude",attitude);//态度
        params.put("speed",speed);//上门速度
        params.put("satisfied",satisfied);//是否满意
        params.put("content",content);
        ApiRequest<RespNoData> apiRequest = new ApiRequest<RespNoData>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_ORDER_EVALUATE, params, callBack, httpResult);
        apiRequest.postStart();
    }
    public static void storeEvalGet(Context context,
                                    String store_id,
                                    final ApiCallBack<EvaluateScoreBean> callBack) {

        // Unlike most methods here, it has no isShowLog parameter, and its result type
        // EvaluateScoreBean comes from the user package rather than the device entities.
        HttpResult httpResult = new HttpResult(EvaluateScoreBean.class);
        HttpParams params = new HttpParams();
        // The route is sent both as the "r" parameter and as the endpoint path, and request
        // logging is always on.
        params.put("r", ApiDevice.STORE_EVAL);
        params.put("store_id", store_id);
        ApiRequest<EvaluateScoreBean> apiRequest = new ApiRequest<EvaluateScoreBean>(context, true,
                ApiDevice.getBaseApi(), ApiDevice.STORE_EVAL, params, callBack, httpResult);
        // This read calls getStart, while storeEval calls postStart on the same STORE_EVAL path,
        // so the start call is what separates reading from writing.
        apiRequest.getStart();
    }

    public static void storeEval(Context context,
                                 String store_id,
                                 String star_1,
                                 String star_2,
                                 String star_3,
                                 String star_4,
                                 String star_5,
                                 final ApiCallBack<RespNoData> callBack) {

        // The five star values are strings passed through unchanged as star_1 to star_5. Logging
        // is forced on by the literal true, as in storeEvalGet.
        HttpResult httpResult = new HttpResult(RespNoData.class);
        HttpParams params = new HttpParams();
        params.put("store_id", store_id);
        params.put("star_1", star_1);
        params.put("star_2", star_2);
        params.put("star_3", star_3);
        params.put("star_4", star_4);
        params.put("star_5", star_5);

        ApiRequest<RespNoData> apiRequest = new ApiRequest<RespNoData>(context, true,
                ApiDevice.getBaseApi(), ApiDevice.STORE_EVAL, params, callBack, httpResult);
        apiRequest.postStart();
    }





    public static void getRepairConfig(Context context,boolean isShowLog, final ApiCallBack<RespRepairConfig> callBack){
        // Like getProvinceList, this sends an empty parameter set, so the reply depends only on
        // the endpoint path.
        HttpResult httpResult = new HttpResult(RespRepairConfig.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespRepairConfig> apiRequest = new ApiRequest<RespRepairConfig>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_REPAIR_CONFIG, params, callBack, httpResult);
        apiRequest.postStart();
    }
    public static void getDeviceBanner(Context context,boolean isShowLog, final ApiCallBack<RespDeviceBanner> callBack){
        // Takes no parameters. The reply is parsed into RespDeviceBanner for the callback.
        HttpResult httpResult = new HttpResult(RespDeviceBanner.class);
        HttpParams params = new HttpParams();
        ApiRequest<RespDeviceBanner> apiRequest = new ApiRequest<RespDeviceBanner>(context, isShowLog,
                ApiDevice.getBaseApi(), ApiDevice.DEVICE_REPAIR_ROTATION, params, callBack, httpResult);
        apiRequest.postStart();
    }



}
