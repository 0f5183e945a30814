/*
 * Wraps each backend endpoint the app calls in one static method, so callers pass a Context, a log
 * flag and a typed ApiCallBack and never build URLs or parameter names themselves. Every method
 * takes the same three steps: it creates an HttpResult bound to the response class, fills an
 * HttpParams with the arguments under the server's field names, then gives both to an ApiRequest
 * with a base URL and a relative path and starts it with getStart or postStart. Nothing is kept
 * between calls, and results come back only through the callback, so the methods can be called in
 * any order. The nested RankModel enum is used only by the goods-by-category query.
 */
package qn.qianniangy.net.index.api;

import android.content.Context;

import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.ApiConfig;
import cn.melvalix.library.network.api.ApiRequest;
import cn.melvalix.library.network.entity.RespHotGoodsList;
import cn.melvalix.library.network.entity.RespLogin;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.framework.HttpResult;

import com.lzy.okgo.model.HttpParams;

import qn.qianniangy.net.index.entity.BaseString;
import qn.qianniangy.net.index.entity.CleanModel;
import qn.qianniangy.net.index.entity.CleanOrderIndex;
import qn.qianniangy.net.index.entity.CleanWorkList;
import qn.qianniangy.net.index.entity.RespActionList;
import qn.qianniangy.net.index.entity.RespFeedTypeList;
import qn.qianniangy.net.index.entity.RespForceRemind;
import qn.qianniangy.net.index.entity.RespGuideList;
import qn.qianniangy.net.index.entity.RespIndex;
import qn.qianniangy.net.index.entity.RespInfomationList;
import qn.qianniangy.net.index.entity.RespInfomationTypeList;
import qn.qianniangy.net.index.entity.RespLuckDraw;
import qn.qianniangy.net.index.entity.RespMeet;
import qn.qianniangy.net.index.entity.RespModuleContentList;
import qn.qianniangy.net.index.entity.RespModuleList;
import qn.qianniangy.net.index.entity.RespModuleTabList;
import qn.qianniangy.net.index.entity.RespMsgIndex;
import qn.qianniangy.net.index.entity.RespPermissDetail;
import qn.qianniangy.net.index.entity.RespRecommendGoods;
import qn.qianniangy.net.index.entity.RespRegionList;
import qn.qianniangy.net.index.entity.RespSchoolInfoList;
import qn.qianniangy.net.index.entity.RespSchoolTypeOneList;
import qn.qianniangy.net.index.entity.RespSchoolTypeTwoList;
import qn.qianniangy.net.index.entity.RespShopClassifyList;
import qn.qianniangy.net.index.entity.RespShopGoods;
import qn.qianniangy.net.index.entity.RespShopIndex;
import qn.qianniangy.net.index.entity.RespSmsCode;
import qn.qianniangy.net.index.entity.RespSmsRegionList;
import qn.qianniangy.net.index.entity.RespStudyList;
import qn.qianniangy.net.index.entity.RespStudyTypeList;
import qn.qianniangy.net.index.entity.RespSupplierApply;
import qn.qianniangy.net.index.entity.RespUserIndex;
import qn.qianniangy.net.index.entity.RespVideoList;
import qn.qianniangy.net.index.entity.RespVideoModules;
import qn.qianniangy.net.index.entity.SchoolDetailR;
import qn.qianniangy.net.index.entity.SchoolInitIndex;
import qn.qianniangy.net.index.entity.SchoolList;
import qn.qianniangy.net.user.entity.RespStreetList;

/**
 * Holds only static request builders and the RankModel enum; it has no fields, so the calls share
 * nothing except the base URL, which each method reads afresh from ApiIndex.getBaseApi() every
 * time it runs.
 */
public class ApiImpl {
    /**
     * Fetches the area list from api/default/area-list with no parameters; the reply is parsed
     * into RespRegionList and handed to callBack. initRegionList builds the identical request.
     */
    public static void generalConfig(Context context, final boolean isShowLog, ApiCallBack<RespRegionList> callBack) {
        HttpResult<RespRegionList> httpResult = new HttpResult<>(RespRegionList.class);
        HttpParams httpParams = new HttpParams();
        // The HttpResult and the callback share the type argument RespRegionList, which the
        // generic ApiRequest requires, so changing the response class means changing both
        // together.
        ApiRequest<RespRegionList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/default/area-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Same path, empty parameters, response type and getStart as generalConfig; the two are
     * separate copies, so a change to the endpoint must be made in both.
     */
    public static void initRegionList(Context context, final boolean isShowLog, ApiCallBack<RespRegionList> callBack) {
        HttpResult<RespRegionList> httpResult = new HttpResult<>(RespRegionList.class);
        HttpParams httpParams = new HttpParams();
        ApiRequest<RespRegionList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/default/area-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Sends the mobile number and region to api/user/user-hand-binding and parses the reply as
     * RespSmsCode. Both strings are put as given, with no check for null or empty values here, and
     * the request is started with getStart, whereas login and resetPwd use postStart.
     */
    public static void sendSmsCode(Context context, final boolean isShowLog, String mobile, String region,
                                   ApiCallBack<RespSmsCode> callBack) {
        HttpResult<RespSmsCode> httpResult = new HttpResult<>(RespSmsCode.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mobile);
        httpParams.put("region", region);
        ApiRequest<RespSmsCode> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/user/user-hand-binding",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Logs in with mobile, password, SMS code and region, each put as a string under the server's
     * field name; smsCode goes out as smscode. The parsed RespLogin is delivered to callBack.
     */
    public static void login(Context context, final boolean isShowLog, String mobile, String password, String smsCode, String region,
                             ApiCallBack<RespLogin> callBack) {
        HttpResult<RespLogin> httpResult = new HttpResult<>(RespLogin.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mobile);
        httpParams.put("password", password);
        httpParams.put("smscode", smsCode);
        httpParams.put("region", region);

        ApiRequest<RespLogin> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/passport/login-app",
                httpParams, callBack, httpResult);
        // postStart is the ApiRequest start path used in this class for calls that submit data,
        // such as login, reset, likes, feedback and order submission.
        apiRequest.postStart();
    }

    /**
     * Sends the same four fields as login to api/user/reset-pwd; the reply is parsed as
     * RespNoData, so the callback learns only success or failure.
     */
    public static void resetPwd(Context context, final boolean isShowLog, String mobile, String password, String smsCode, String region,
                                ApiCallBack<RespNoData> callBack) {
        HttpResult<RespNoData> httpResult = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mobile);
        httpParams.put("password", password);
        httpParams.put("smscode", smsCode);
        httpParams.put("region", region);

        ApiRequest<RespNoData> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/user/reset-pwd",
                httpParams, callBack, httpResult);
        apiRequest.postStart();
    }

    /**
     * Loads top-level school categories from api/school/assort with no parameters.
     */
    public static void getSchoolTypeOneList(Context context, boolean isShowLog, ApiCallBack<RespSchoolTypeOneList> callBack) {
        HttpResult<RespSchoolTypeOneList> httpResult = new HttpResult<>(RespSchoolTypeOneList.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespSchoolTypeOneList> requestType = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/school/assort",
                httpParams, callBack, httpResult);
        requestType.getStart();
    }

    /**
     * Loads one page of second-level school entries for a top category; topCate goes out as
     * top_cate and page as an int, so the caller tracks paging and passes the next page number for
     * each load.
     */
    public static void getSchoolTypeTwoList(Context context, boolean isShowLog, String topCate, int page,
                                            ApiCallBack<RespSchoolTypeTwoList> callBack) {
        HttpResult<RespSchoolTypeTwoList> httpResult = new HttpResult<>(RespSchoolTypeTwoList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("top_cate", topCate);
        httpParams.put("page", page);

        ApiRequest<RespSchoolTypeTwoList> requestType = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/school/new-cate-list",
                httpParams, callBack, httpResult);
        requestType.getStart();
    }

    /**
     * Loads one page of school items for the given id, with page sent as an int.
     */
    public static void getSchoolInfoList(Context context, boolean isShowLog, String id, int page,
                                         ApiCallBack<RespSchoolInfoList> callBack) {
        HttpResult<RespSchoolInfoList> httpResult = new HttpResult<>(RespSchoolInfoList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        httpParams.put("page", page);

        ApiRequest<RespSchoolInfoList> requestType = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/school/new-get-list",
                httpParams, callBack, httpResult);
        requestType.getStart();
    }

    /**
     * Loads information category tabs; type is sent as an int under "type".
     */
    public static void getInfoTabs(Context context, final boolean isShowLog, int type, ApiCallBack<RespInfomationTypeList> callBack) {
        HttpResult<RespInfomationTypeList> httpResult = new HttpResult<>(RespInfomationTypeList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);

        ApiRequest<RespInfomationTypeList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/information/get-cates",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads one page of information items for cateId, which is sent as cate_id.
     */
    public static void getInfoList(Context context, final boolean isShowLog, int page, String cateId, ApiCallBack<RespInfomationList> callBack) {
        HttpResult<RespInfomationList> httpResult = new HttpResult<>(RespInfomationList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        httpParams.put("cate_id", cateId);

        ApiRequest<RespInfomationList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/information/list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Posts a like for one information item by id; the reply carries no data.
     */
    public static void setInfoZan(Context context, boolean isShowLog, String id, ApiCallBack<RespNoData> callBack) {
        HttpResult<RespNoData> httpResult = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);

        ApiRequest<RespNoData> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/information/set-like",
                httpParams, callBack, httpResult);
        apiRequest.postStart();
    }

    /**
     * Loads study sub-categories for categoryOneId, sent as category_one_id.
     */
    public static void getStudyTabs(Context context, final boolean isShowLog, String categoryOneId, ApiCallBack<RespStudyTypeList> callBack) {
        HttpResult<RespStudyTypeList> httpResult = new HttpResult<>(RespStudyTypeList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("category_one_id", categoryOneId);

        ApiRequest<RespStudyTypeList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/learn/category-two-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads one page of study items; the categoryId argument is sent as category_two_id, so it
     * needs a second-level id rather than the one passed to getStudyTabs.
     */
    public static void getStudyList(Context context, final boolean isShowLog, int page, String categoryId, ApiCallBack<RespStudyList> callBack) {
        HttpResult<RespStudyList> httpResult = new HttpResult<>(RespStudyList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("category_two_id", categoryId);
        httpParams.put("page", page);

        ApiRequest<RespStudyList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/learn/new-learn-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the initial content list from api/content/init-list with no parameters.
     */
    public static void getIndexSchoolList(Context context, boolean isShowLog, ApiCallBack<SchoolInitIndex> callBack) {
        HttpResult<SchoolInitIndex> httpResult = new HttpResult<>(SchoolInitIndex.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<SchoolInitIndex> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/content/init-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads a content list filtered by type and pid.
     */
    public static void getSchoolList(Context context, boolean isShowLog, String type, String pid, ApiCallBack<SchoolList> callBack) {
        HttpResult<SchoolList> httpResult = new HttpResult<>(SchoolList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        httpParams.put("pid", pid);
        // store_id is fixed at 1 on every call; callers cannot ask for another store through this
        // method.
        httpParams.put("store_id", 1);

        ApiRequest<SchoolList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/content/list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the detail of one content item chosen by type and id.
     */
    public static void getSchoolDetail(Context context, boolean isShowLog, String type, String id, ApiCallBack<SchoolDetailR> callBack) {
        HttpResult<SchoolDetailR> httpResult = new HttpResult<>(SchoolDetailR.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        httpParams.put("id", id);

        ApiRequest<SchoolDetailR> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/content/detail",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Sends type and id to api/content/down and parses the reply as SchoolList, the same type
     * getSchoolList returns.
     */
    public static void getSchoolDown(Context context, boolean isShowLog, String type, String id, ApiCallBack<SchoolList> callBack) {
        HttpResult<SchoolList> httpResult = new HttpResult<>(SchoolList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        httpParams.put("id", id);

        ApiRequest<SchoolList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/content/down",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Reports reading of a content item: type, id and the int process value are sent with
     * getStart, and the reply is parsed as SchoolList.
     */
    public static void subSchoolRead(Context context, boolean isShowLog, String type, String id, int process, ApiCallBack<SchoolList> callBack) {
        HttpResult<SchoolList> httpResult = new HttpResult<>(SchoolList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        httpParams.put("id", id);
        httpParams.put("process", process);

        ApiRequest<SchoolList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/content/read",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads home page data from api/default/new-index-data; no parameters are added.
     */
    public static void getHomeIndex(Context context, final boolean isShowLog, ApiCallBack<RespIndex> callBack) {
        HttpResult<RespIndex> httpResult = new HttpResult<>(RespIndex.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespIndex> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/default/new-index-data",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads user centre data from api/user/index; no parameters are added here.
     */
    public static void userIndex(Context context, final boolean isShowLog, ApiCallBack<RespUserIndex> callBack) {
        HttpResult<RespUserIndex> httpResult = new HttpResult<>(RespUserIndex.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespUserIndex> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/user/index",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the message reminder summary; the params object stays empty.
     */
    public static void msgIndex(Context context, final boolean isShowLog, ApiCallBack<RespMsgIndex> callBack) {
        HttpResult<RespMsgIndex> httpResult = new HttpResult<>(RespMsgIndex.class);
        HttpParams httpParams = new HttpParams();


        ApiRequest<RespMsgIndex> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/msg-reminder/index",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the shop index from api/default/cat-list with no parameters.
     */
    public static void shopIndex(Context context, final boolean isShowLog, ApiCallBack<RespShopIndex> callBack) {
        HttpResult<RespShopIndex> httpResult = new HttpResult<>(RespShopIndex.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespShopIndex> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/default/cat-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the shop category list from api/default/get-category-list with no parameters.
     */
    public static void getShopClassifyInfo(Context context, final boolean isShowLog, ApiCallBack<RespShopClassifyList> callBack) {
        HttpResult<RespShopClassifyList> httpResult = new HttpResult<>(RespShopClassifyList.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespShopClassifyList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/default/get-category-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads one page of goods in a shop category, sorted by rankModel. There is no isShowLog
     * parameter; logging is always passed as false below.
     */
    public static void getShopGoodsInfo(Context context, int classifyId, RankModel rankModel, int page, ApiCallBack<RespShopGoods> callBack) {
        HttpResult<RespShopGoods> httpResult = new HttpResult<>(RespShopGoods.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", classifyId);
        String orderBy;
        // A switch on an enum throws NullPointerException when rankModel is null, so callers must
        // pass one of the constants. Example: PRICE_ASC sets orderBy to price_asc, SALE_DESC to
        // sale_desc.
        switch (rankModel) {
            case RANK_DEFAULT:
                orderBy = "";
                break;
            case SALE_DESC:
                orderBy = "sale_desc";
                break;
            case PRICE_DESC:
                orderBy = "price_desc";
                break;
            case PRICE_ASC:
                orderBy = "price_asc";
                break;
            // Covers any RankModel constant without its own case, which then sorts the same way as
            // RANK_DEFAULT.
            default:
                orderBy = "";
                break;
        }
        // order_by is put for every rank, including the default one, so the parameter is always
        // present in the request.
        httpParams.put("order_by", orderBy);
        httpParams.put("page", page);
        // Page size is fixed at 10 and sent as an int; callers choose only the page number.
        httpParams.put("limit", 10);

        // The log flag is the literal false here, unlike the other methods, which forward their
        // isShowLog argument.
        ApiRequest<RespShopGoods> apiRequest = new ApiRequest<>(context, false, ApiIndex.getBaseApi(), "api/default/get-category-goods-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the meeting list from api/meet/bao-ming/get-meeting-list with no parameters.
     */
    public static void meetingIndex(Context context, final boolean isShowLog, ApiCallBack<RespMeet> callBack) {
        HttpResult<RespMeet> httpResult = new HttpResult<>(RespMeet.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespMeet> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/meet/bao-ming/get-meeting-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the feedback category list from api/feedback/type with no parameters.
     */
    public static void feedTypeList(Context context, final boolean isShowLog, ApiCallBack<RespFeedTypeList> callBack) {
        HttpResult<RespFeedTypeList> httpResult = new HttpResult<>(RespFeedTypeList.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespFeedTypeList> requestType = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/feedback/type",
                httpParams, callBack, httpResult);
        requestType.getStart();
    }

    /**
     * Posts one feedback entry: the three type strings, the contact number and the message are put
     * as given, plus a fixed feed_type.
     */
    public static void feedSave(Context context, final boolean isShowLog, String pType, String type, String cType,
                                String tel, String message, ApiCallBack<RespNoData> callBack) {
        HttpResult<RespNoData> httpResult = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("p_type", pType);
        httpParams.put("type", type);
        httpParams.put("c_type", cType);
        httpParams.put("tel", tel);
        httpParams.put("message", message);
        // feed_type is always 1 for feedback sent through this method.
        httpParams.put("feed_type", 1);


        ApiRequest<RespNoData> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/feedback/save",
                httpParams, callBack, httpResult);
        apiRequest.postStart();
    }

    /**
     * Posts to api/msg-reminder/clear-read-all with no parameters; only success or failure comes
     * back.
     */
    public static void clearMsg(Context context, final boolean isShowLog, ApiCallBack<RespNoData> callBack) {
        HttpResult<RespNoData> httpResult = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespNoData> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/msg-reminder/clear-read-all",
                httpParams, callBack, httpResult);
        apiRequest.postStart();
    }

    /**
     * Fetches the module configuration for one type from api/ysxapp/module-config; this read of
     * data is started with postStart, so the type travels in that request form.
     */
    public static void getUserActionsByType(Context context, final boolean isShowLog, String type, ApiCallBack<RespActionList> callBack) {
        HttpResult<RespActionList> httpResult = new HttpResult<>(RespActionList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);

        ApiRequest<RespActionList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/ysxapp/module-config",
                httpParams, callBack, httpResult);
        apiRequest.postStart();
    }

    /**
     * Loads the opening images list from api/foot/open-image.
     */
    public static void getGuideList(Context context, final boolean isShowLog, ApiCallBack<RespGuideList> callBack) {
        HttpResult<RespGuideList> httpResult = new HttpResult<>(RespGuideList.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespGuideList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/foot/open-image",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the forced-reminder data from api/store-apply/forced-to-remind.
     */
    public static void forceRemind(Context context, final boolean isShowLog, ApiCallBack<RespForceRemind> callBack) {
        HttpResult<RespForceRemind> httpResult = new HttpResult<>(RespForceRemind.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespForceRemind> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/store-apply/forced-to-remind",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads one page of goods from api/default/goods-list. Unlike every other method here, the
     * base URL comes from ApiConfig.getBaseApi() in the network library, so the request goes
     * wherever that base points, which may differ from ApiIndex.
     */
    public static void recommendGoods(Context context, boolean isShowLog, int page, ApiCallBack<RespHotGoodsList> callBack) {
        HttpResult<RespHotGoodsList> httpResult = new HttpResult<>(RespHotGoodsList.class);
        HttpParams httpParams = new HttpParams();
        // is_hot is sent as the string "0", not an int, while page is an int.
        httpParams.put("is_hot", "0");
        httpParams.put("page", page);

        ApiRequest<RespHotGoodsList> apiRequest = new ApiRequest<>(context, isShowLog, ApiConfig.getBaseApi(), "api/default/goods-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads recommended goods from api/default/goods-recommend-new, with no paging parameters.
     */
    public static void getRecommendGoods(Context context, boolean isShowLog, ApiCallBack<RespRecommendGoods> callBack) {
        HttpResult<RespRecommendGoods> httpResult = new HttpResult<>(RespRecommendGoods.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespRecommendGoods> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/default/goods-recommend-new",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Reads the supplier application record from api/supplier-apply/read.
     */
    public static void getSupplierInfo(Context context, boolean isShowLog, ApiCallBack<RespSupplierApply> callBack) {
        HttpResult<RespSupplierApply> httpResult = new HttpResult<>(RespSupplierApply.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespSupplierApply> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/supplier-apply/read",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads one learning item's detail by id and parses it as RespPermissDetail.
     */
    public static void learnDetail(Context context, boolean isShowLog, String id, ApiCallBack<RespPermissDetail> callBack) {
        HttpResult<RespPermissDetail> httpResult = new HttpResult<>(RespPermissDetail.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);

        ApiRequest<RespPermissDetail> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/learn/learn-detail",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the luck draw index from api/luckdraw/index with no parameters.
     */
    public static void luckDraw(Context context, boolean isShowLog, ApiCallBack<RespLuckDraw> callBack) {
        HttpResult<RespLuckDraw> httpResult = new HttpResult<>(RespLuckDraw.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespLuckDraw> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/luckdraw/index",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the video module classes for the given id.
     */
    public static void getVideoModules(Context context, boolean isShowLog, String id, ApiCallBack<RespVideoModules> callBack) {
        HttpResult<RespVideoModules> httpResult = new HttpResult<>(RespVideoModules.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);

        ApiRequest<RespVideoModules> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/modules/module/get-module-class-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads one page of video content for module id; page is an int.
     */
    public static void getVideoList(Context context, boolean isShowLog, int page, String id, ApiCallBack<RespVideoList> callBack) {
        HttpResult<RespVideoList> httpResult = new HttpResult<>(RespVideoList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        httpParams.put("page", page);

        ApiRequest<RespVideoList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/modules/module/get-content-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Posts a like for one video content item by id; the reply carries no data.
     */
    public static void zanVideo(Context context, boolean isShowLog, String id, ApiCallBack<RespNoData> callBack) {
        HttpResult<RespNoData> httpResult = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);

        ApiRequest<RespNoData> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/modules/module/click-like",
                httpParams, callBack, httpResult);
        apiRequest.postStart();
    }

    /**
     * Loads the region list from api/user/get-region, parsed as RespSmsRegionList.
     */
    public static void getSmsRegion(Context context, boolean isShowLog, ApiCallBack<RespSmsRegionList> callBack) {
        HttpResult<RespSmsRegionList> httpResult = new HttpResult<>(RespSmsRegionList.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<RespSmsRegionList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/user/get-region",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Sends one message type to api/msg-reminder/read-log with getStart; the reply is RespNoData.
     */
    public static void setMsgReaded(Context context, boolean isShowLog, String type, ApiCallBack<RespNoData> callBack) {
        HttpResult<RespNoData> httpResult = new HttpResult<>(RespNoData.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);

        ApiRequest<RespNoData> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/msg-reminder/read-log",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the module page for the given id from api/modules/module/get-module-page.
     */
    public static void getModuleList(Context context, boolean isShowLog, String id, ApiCallBack<RespModuleList> callBack) {
        HttpResult<RespModuleList> httpResult = new HttpResult<>(RespModuleList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);

        ApiRequest<RespModuleList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/modules/module/get-module-page",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the tab list for a module id from get-ministore-class-list.
     */
    public static void getModuleTabs(Context context, boolean isShowLog, String id, ApiCallBack<RespModuleTabList> callBack) {
        HttpResult<RespModuleTabList> httpResult = new HttpResult<>(RespModuleTabList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);

        ApiRequest<RespModuleTabList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/modules/module/get-ministore-class-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads one page of module content for id; page and id go out in that order, which does not
     * matter to HttpParams lookups by name.
     */
    public static void getModuleContentList(Context context, boolean isShowLog, int page, String id, ApiCallBack<RespModuleContentList> callBack) {
        HttpResult<RespModuleContentList> httpResult = new HttpResult<>(RespModuleContentList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        httpParams.put("id", id);

        ApiRequest<RespModuleContentList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/modules/module/get-ministore-content-list",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the clean and repair order index with no parameters.
     */
    public static void cleanOrderIndex(Context context, boolean isShowLog, ApiCallBack<CleanOrderIndex> callBack) {
        HttpResult<CleanOrderIndex> httpResult = new HttpResult<>(CleanOrderIndex.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<CleanOrderIndex> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/clean_repair/clean-order/index",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the street list under an area id; the response type RespStreetList comes from the user
     * entity package rather than this one.
     */
    public static void cleanOrderArea(Context context, boolean isShowLog, String id, ApiCallBack<RespStreetList> callBack) {
        HttpResult<RespStreetList> httpResult = new HttpResult<>(RespStreetList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);

        ApiRequest<RespStreetList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/clean_repair/clean-order/area",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Loads the clean order model data with no parameters.
     */
    public static void cleanOrderModel(Context context, boolean isShowLog, ApiCallBack<CleanModel> callBack) {
        HttpResult<CleanModel> httpResult = new HttpResult<>(CleanModel.class);
        HttpParams httpParams = new HttpParams();

        ApiRequest<CleanModel> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/clean_repair/clean-order/model",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Posts a new clean or repair order. All eleven fields are strings put exactly as given,
     * including number and expected_at, so any formatting or validation is left to the caller; the
     * reply is BaseString.
     */
    public static void cleanOrderSubmit(Context context, boolean isShowLog, String username, String mobile, String province, String city,
                                        String area, String addressDetail, String typeId, String typeVal, String number, String expectedAt,
                                        String content, ApiCallBack<BaseString> callBack) {
        HttpResult<BaseString> httpResult = new HttpResult<>(BaseString.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("username", username);
        httpParams.put("mobile", mobile);
        httpParams.put("province", province);
        httpParams.put("city", city);
        httpParams.put("area", area);
        httpParams.put("address_detail", addressDetail);
        httpParams.put("type_id", typeId);
        httpParams.put("type_val", typeVal);
        httpParams.put("number", number);
        httpParams.put("expected_at", expectedAt);
        httpParams.put("content", content);

        ApiRequest<BaseString> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/clean_repair/clean-order/submit-order",
                httpParams, callBack, httpResult);
        apiRequest.postStart();
    }

    /**
     * Loads one page of the user's own orders filtered by an int status.
     */
    public static void cleanMyOrder(Context context, boolean isShowLog, int status, int page, ApiCallBack<CleanWorkList> callBack) {
        HttpResult<CleanWorkList> httpResult = new HttpResult<>(CleanWorkList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("status", status);
        httpParams.put("page", page);
        // page_size is fixed at "10" and sent as a string, unlike the int limit used by
        // getShopGoodsInfo.
        httpParams.put("page_size", "10");

        ApiRequest<CleanWorkList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/clean_repair/clean-order/my-order",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Same parameters and page size as cleanMyOrder, sent to the service-order path instead of
     * my-order.
     */
    public static void cleanServiceOrder(Context context, boolean isShowLog, int status, int page, ApiCallBack<CleanWorkList> callBack) {
        HttpResult<CleanWorkList> httpResult = new HttpResult<>(CleanWorkList.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("status", status);
        httpParams.put("page", page);
        httpParams.put("page_size", "10");

        ApiRequest<CleanWorkList> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/clean_repair/clean-order/service-order",
                httpParams, callBack, httpResult);
        apiRequest.getStart();
    }

    /**
     * Posts a rating for one order: content text, an int star value, images as a single string and
     * order_id.
     */
    public static void cleanOrderAssess(Context context, boolean isShowLog, String content, int star, String images,
                                        String orderId, ApiCallBack<BaseString> callBack) {
        HttpResult<BaseString> httpResult = new HttpResult<>(BaseString.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("content", content);
        httpParams.put("star", star);
        httpParams.put("images", images);
        httpParams.put("order_id", orderId);

        ApiRequest<BaseString> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/clean_repair/clean-order/assess",
                httpParams, callBack, httpResult);
        apiRequest.postStart();
    }

    /**
     * Posts images, again as one string, with order_id to the scrip path; the reply is BaseString.
     */
    public static void cleanOrderScrip(Context context, boolean isShowLog, String images, String orderId, ApiCallBack<BaseString> callBack) {
        HttpResult<BaseString> httpResult = new HttpResult<>(BaseString.class);
        HttpParams httpParams = new HttpParams();
        httpParams.put("images", images);
        httpParams.put("order_id", orderId);

        ApiRequest<BaseString> apiRequest = new ApiRequest<>(context, isShowLog, ApiIndex.getBaseApi(), "api/clean_repair/clean-order/scrip",
                httpParams, callBack, httpResult);
        apiRequest.postStart();
    }

    /**
     * Sort choices for getShopGoodsInfo; each constant is mapped to an order_by value in that
     * method's switch, so a new constant needs a matching case there or it sorts like
     * RANK_DEFAULT.
     */
    public enum RankModel {
        RANK_DEFAULT,
        SALE_DESC,
        PRICE_DESC,
        PRICE_ASC
    }
}
