/*
 * Holds the addresses the meeting API calls need: two full base addresses built from AppConstants
 * hosts, a set of relative endpoint paths, and getBaseApi(). getBaseApi() picks one base for each
 * call from ApiConfig.isDebug. Every request ApiImpl builds takes getBaseApi() and one of these
 * path constants.
 */
package qn.qianniangy.net.meet.api;

import cn.melvalix.library.network.api.ApiConfig;
import cn.melvalix.library.network.base.AppConstants;

public class ApiMeet {

    /**
     * Both bases share the same script path and differ only in host, IP_TEST versus IP. Being
     * static final, each is set once when ApiMeet is first loaded.
     */
    public static final String YW_API = AppConstants.IP_TEST + "/addons/zjhj_mall/core/web/index.php";
    public static final String YW_API_ONLINE = AppConstants.IP + "/addons/zjhj_mall/core/web/index.php";

    /**
     * Each of these 18 paths is used by exactly one ApiImpl method, so changing a path affects
     * only that call there.
     */
    public static final String MEET_BM_CHECK_REMOBILE = "api/meet/bao-ming/check-remobile";//验证手机号码
    public static final String MEET_BM_FORM = "api/meet/bao-ming/get-from";//获取定制报名表单
    public static final String MEET_BM_SUBMIT = "api/meet/bao-ming/submit-new";//提交新版报名信息（定制表单用）
    public static final String MEET_ORDER_DETAIL = "api/meet/bao-ming/get-my-meeting-detail";//报名进度详情
    public static final String MEET_TYPE_LIST = "api/meet/bao-ming/get-meet-type";//获取会议类型列表
    public static final String MEET_INVITE_QRCODE = "api/meet/bao-ming/agent-qrcode";//获取邀请人二维码
    public static final String MEET_MY = "api/meet/bao-ming/get-my-meet";//获取我的会议列表
    public static final String MEET_PAY = "api/meet/bao-ming/pay-data";//报名支付(支付宝)
    public static final String MEET_GET_OPTIONS = "api/meet/bao-ming/get-set-json";//获取会议下拉框信息
    public static final String MEET_SAVE_INVITEUSER = "api/meet/bao-ming/agent-baoming-set";//邀请人保存被邀请人信息
    public static final String MEET_DETAIL = "api/meet/bao-ming/get-meet-detail";//获取自定义报名会议详情
    public static final String MEET_INVITE = "api/meet/bao-ming/agent-meeting-list";//会议列表-邀请好友
    public static final String MEET_LECTURER_DETAIL = "api/meet/bao-ming/get-meet-lecturer-detail";//讲师详情
    public static final String MEET_INVITE_USER_LIST = "api/meet/bao-ming/agent-baoming-list";//被邀请人列表
    public static final String USER_ADDR_STREETS = "api/default/area-street-list";//获取所有街道列表
    public static final String MEET_BAOMING_NOTIFYLOG = "api/meet/bao-ming/notify-log";//消息通知列表
    public static final String MEET_BAOMING_NOTIFYLOG_DETAIl = "api/meet/bao-ming/notify-info";//消息通知详情
    /**
     * GET_SOLUTION is the only path under api/meet/new-meeting-h5; the rest sit under
     * api/meet/bao-ming or api/default.
     */
    public static final String GET_SOLUTION = "api/meet/new-meeting-h5/get-solution";//获取解决方案

    /**
     * 获取接口地址
     *
     * @return
     */
    public static String getBaseApi() {
        // isDebug is read on every call rather than stored, so a change to it affects later
        // requests: true gives YW_API, false gives YW_API_ONLINE.
        return ApiConfig.isDebug ? YW_API : YW_API_ONLINE;
    }
}
