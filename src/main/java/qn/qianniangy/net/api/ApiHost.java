/*
 * Holds the test and online base URLs and the endpoint paths that HostImpl sends. getBaseApi picks
 * YW_API when ApiConfig.isDebug is true and YW_API_ONLINE otherwise; both add the same script path
 * to their AppConstants host.
 */
package qn.qianniangy.net.api;

import cn.melvalix.library.network.api.ApiConfig;
import cn.melvalix.library.network.base.AppConstants;

public class ApiHost {


     public static final String HOST_TEST = "api/default/request-test";

    public static final String HOST_START = "api/foot/start-image";
    public static String getBaseApi() {
        if (ApiConfig.isDebug) {
            return YW_API; // 测试环境
        } else {
            return YW_API_ONLINE; // 正式环境
        }
    }
    //测试环境、正式环境接口地址
    public static final String YW_API = AppConstants.IP_TEST + "/addons/zjhj_mall/core/web/index.php";
    public static final String YW_API_ONLINE = AppConstants.IP + "/addons/zjhj_mall/core/web/index.php";

    /**
     * Module list endpoint; HostImpl.getRepairList uses it for both repair lists.
     */
    public static final String DEVICE_REPAIR_LIST = "api/ysxapp/module-config";


    public static final String DEVICE_ORDER_LIST = "api/device_repair/order/list-order-new";
    public static final String FILE_PREVIEW = "api/default/file-preview";
}
