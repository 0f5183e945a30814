/*
 * Holds the message list path and two base endpoints, one built on the test host and one on the
 * live host. getBaseApi picks between them by the library's debug flag.
 */
package qn.qianniangy.net.message.api;

import cn.melvalix.library.network.api.ApiConfig;
import cn.melvalix.library.network.base.AppConstants;

public class ApiMsg {

    public static final String YW_API = AppConstants.IP_TEST+"/addons/zjhj_mall/core/web/index.php";
    public static final String YW_API_ONLINE = AppConstants.IP+"/addons/zjhj_mall/core/web/index.php";
    /**
     * 公告/通知/会议/消息 列表中所有信息 api-msg-reminder-one-index
     */
    public static final String MEET_MSG_LISt = "api/msg-reminder/one-index";


    public static String getBaseApi() {
        return ApiConfig.isDebug ? YW_API : YW_API_ONLINE;
    }
}
