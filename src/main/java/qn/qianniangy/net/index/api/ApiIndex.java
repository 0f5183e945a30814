/*
 * Central list of server endpoints for the home, school, message, user and repair screens.
 * getBaseApi picks the script URL on either the test host or the live host from ApiConfig.isDebug.
 * Every other constant is a relative route such as "api/user/index", with no leading slash. The
 * routes are kept apart from the base, so the same route works against either host.
 */
package qn.qianniangy.net.index.api;

import cn.melvalix.library.network.api.ApiConfig;
import cn.melvalix.library.network.base.AppConstants;

/**
 * 首页相关的api 服务
 */

public class ApiIndex {

    //************************************************yw相关
    public static final String YW_API = AppConstants.IP_TEST + "/addons/zjhj_mall/core/web/index.php";
    /**
     * Same script path as YW_API; only the host constant differs, AppConstants.IP here versus
     * AppConstants.IP_TEST.
     */
    public static final String YW_API_ONLINE = AppConstants.IP + "/addons/zjhj_mall/core/web/index.php";

    /**
     * Reads ApiConfig.isDebug on each call instead of fixing it in a constant, so the result
     * follows the flag at the moment of the call: true gives YW_API, false gives YW_API_ONLINE.
     */
    public static String getBaseApi(){
        return ApiConfig.isDebug ? YW_API : YW_API_ONLINE;
    }

    //*************************************** end yw

    public static final String HOME_INDEX = "api/default/new-index-data";  //首页banner
    /**
     * Routes follow a module/action pattern, and the groups below share prefixes such as
     * api/default, api/information and api/school.
     */
    public static final String SHOP_INDEX = "api/default/cat-list";  //市场首页一级
    public static final String HOME_LUCKDRAW = "api/luckdraw/index";   //抽奖开关
    public static final String SHOP_INDEX_CLASSIFY  =   "api/default/get-category-list";    //分类集合
    public static final String SHOP_INDEX_CLASSIFY_GOODS  =   "api/default/get-category-goods-list";    //分类下的商品集合
    public static final String SHOP_RECOMMEND_NEWS  =   "api/default/goods-recommend-new";    //跌价新品 商品集合
    //信息
    public static final String INFO_GET_CATES  =   "api/information/get-cates";    //分类列表
    public static final String INFO_GET_LIST  =   "api/information/list";    //信息列表
    public static final String INFO_ZAN  =   "api/information/set-like";    //点赞
    //养猪学堂
    public static final String STUDY_GET_TABS =   "api/learn/category-two-list";    //养猪学堂课程的tab集合
    public static final String STUDY_GET_LIST =   "api/learn/new-learn-list";       //养猪课程列表
    //乾牛学堂
    public static final String QN_SCHOOL_TYPE_LIST_ONE = "api/school/assort"; //乾牛学堂分类一级目录
    public static final String QN_SCHOOL_TYPE_LIST_TWO = "api/school/new-cate-list"; //乾牛学堂分类二级目录
    public static final String QN_SCHOOL_CLASS_LIST    = "api/school/new-get-list"; //乾牛课堂课程集合
    public static final String QN_SCHOOL_DETAIL        = "api/content/detail"; //学堂视频详情
    public static final String QN_SCHOOL_DOWN          = "api/content/down"; //文章附件下载次数与查看判断所需登录
    public static final String QN_SCHOOL_READ          = "api/content/read"; //内容浏览量
    /**
     * Two routes serve the school content list under api/content: init-list for the first request
     * and list for the requests after it.
     */
    public static final String QN_SCHOOL_Init_LIST     = "api/content/init-list"; //乾牛学堂首次集合
    public static final String QN_SCHOOL_LIST          = "api/content/list"; //乾牛学堂课程集合

    //返回指导
    public static final String  INDEX_GUIDE             = "api/foot/open-image"; //获取指导图
    //在线报名
    public static final String  METTING_INDEX   = "api/meet/bao-ming/get-type-list";// 列表信息
    public static final String  MEET_INDEX      = "api/meet/bao-ming/get-meeting-list";//云报名首页

    //数据
    public static final String HOME_MODULE_LIST = "api/modules/module/get-module-page";//首页类别
    /**
     * Like HOME_MODULE_LIST above, the mini-store and video routes all sit under
     * api/modules/module and differ only in the action segment.
     */
    public static final String HOME_MINISTORE_TABS = "api/modules/module/get-ministore-class-list";//迷你商店tab
    public static final String HOME_MINISTORE_LIST = "api/modules/module/get-ministore-content-list";//迷你商店内容列表
    public static final String HOME_VIDEO_MODULES = "api/modules/module/get-module-class-list";//视频栏目集合
    public static final String HOME_VIDEO_LIST = "api/modules/module/get-content-list";//数据列表
    public static final String HOME_VIDEO_GOOD = "api/modules/module/click-like"; //点赞接口

    /**
     * Region lookup under api/user; INIT_REGION further down is a different region route,
     * api/default/area-list.
     */
    public static final String HOME_SMS_REGION = "api/user/get-region"; //请求地区列表

    //消息
    public static final String MSG_INDEX = "api/msg-reminder/index";    //消息列表
    /**
     * Clears every unread reminder in one call, while HOME_MSG_READED below logs a single read.
     */
    public static final String CLEAR_MSG = "api/msg-reminder/clear-read-all";   //清空所有未读消息
    public static final String HOME_MSG_READED = "api/msg-reminder/read-log"; //阅读消息日志

    //我的模块
    public static final String USER_ACTIONS = "api/ysxapp/module-config"; //各模块配置接口
    public static final String USER_INDEX = "api/user/index";   //个人支持首页
    /**
     * Login uses the api/passport prefix, not api/user like the routes around it.
     */
    public static final String USER_LOGIN = "api/passport/login-app"; // 用户登录
    public static final String USER_RESET_PWD = "api/user/reset-pwd"; //重置密码
    public static final String USER_SMS = "api/user/user-hand-binding"; //发送验证码
    public static final String USER_SUPPLIER_INFO = "api/supplier-apply/read";  //供应商入驻信息
    public static final String FEED_SAVE = "api/feedback/save";  //提交反馈
    public static final String FEED_BACK_TYPE = "api/feedback/type";   //获取反馈类型
    public static final String INIT_REGION = "api/default/area-list";     //请求地区初始化
    public static final String FORCE_TO_REMIND = "api/store-apply/forced-to-remind"; //申请迷你商店弹窗提醒

    //报修订单
    public static final String CLEAN_SERVICE_ORDER =  "api/clean_repair/clean-order/service-order";  //报修下单配置信息
    /**
     * All repair-order routes share the api/clean_repair/clean-order/ prefix and differ only in
     * the final action name.
     */
    public static final String CLEAN_ORDER_SUBMIT   = "api/clean_repair/clean-order/submit-order"; //提交订单
    public static final String CLEAN_MY_ORDER       = "api/clean_repair/clean-order/my-order"; //我的订单
    public static final String CLEAN_ORDER_INDEX    = "api/clean_repair/clean-order/index"; //订单详情
    public static final String CLEAN_ORDER_SCRIP    = "api/clean_repair/clean-order/scrip"; //订单抵扣积分
    public static final String CLEAN_ORDER_MODEL    = "api/clean_repair/clean-order/model"; //型号搜索云联接口
    public static final String CLEAN_ORDER_AREA     = "api/clean_repair/clean-order/area"; //区域搜索云联接口
    public static final String CLEAN_ORDER_ASSESS   = "api/clean_repair/clean-order/assess"; //订单评价
}
