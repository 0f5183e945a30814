/*
 * Holds the switch and the string constants that ApiRequest and SysImpl use to reach the backend:
 * two full entry URLs built from AppConstants, the route name of each endpoint, and the status
 * strings. getBaseApi picks the entry URL from the static isDebug flag each time it is called.
 */
package cn.melvalix.library.network.api;

import cn.melvalix.library.network.base.AppConstants;

public class ApiConfig {
    //////////////////////////////////////////////////////////////////////////////////
    //<editor-fold desc="=======是否开启日志===">
    //////////////////////////////////////////////////////////////////////////////////
    public static boolean isDebug;
    //</editor-fold>

    //////////////////////////////////////////////////////////////////////////////////
    //<editor-fold desc="==============API管理===">
    //////////////////////////////////////////////////////////////////////////////////
    public static final String YW_API = AppConstants.IP_TEST + "/addons/zjhj_mall/core/web/index.php";
    /**
     * Both entry URLs end in the same script path and differ only in the host prefix from
     * AppConstants. The route names below are not appended to them; ApiRequest sends the route
     * separately in its r header.
     */
    public static final String YW_API_ONLINE = AppConstants.IP + "/addons/zjhj_mall/core/web/index.php";
    //公共 - 默认接口
    public static final String API_INIT_CONFIG = "api/general-config/get-general-config";
    public static final String API_INIT_PLUGIN = "api/default/app-plugins";
    public static final String API_INIT_VERSION = "api/default/version";
    public static final String SHOP_GOODS_ALL="api/default/all-goods-list";//全部商品
    public static final String HOT_GOODS="api/default/goods-list";//热门商品
    //公共 - 图片上传
    public static final String COMM_UPLOAD = "upload/upload-file";
    public static final String COMM_UPLOAD_DELETE = "upload/del-file";


    //购物车管理
    public static final String SHOP_CART_LIST = "api/cart/list";




    /**
     * 根据isDebug切换URL地址
     */
    public static String getBaseApi() {
        // isDebug is a plain static field that starts false, so the online URL is returned unless
        // something sets it. SysImpl calls this for every request, so changing the flag affects
        // only requests made afterwards.
        return isDebug ? YW_API : YW_API_ONLINE;
    }

    //</editor-fold>

    //////////////////////////////////////////////////////////////////////////////////
    //<editor-fold desc="==============接口标志===">
    //////////////////////////////////////////////////////////////////////////////////
    /**
     * <h3>接口状态码</h3>
     */
    public static class CODE {
        public static final String FAILD = "1";
        public static final String SUCCESS = "0";
    }
    //</editor-fold>
}
