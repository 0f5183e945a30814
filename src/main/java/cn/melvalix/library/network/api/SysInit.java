/*
 * Constants only: a storage base URL, the key and activity class names for the default entry
 * screens, and pairs of plugin keys and package names grouped in PLUGIN. Nothing here is computed.
 */
package cn.melvalix.library.network.api;

/**
 * APP 初始化
 */

public class SysInit {
    //<editor-fold desc="========默认接口">
    /**oss的地址*/
    public static final String INIT_OSS_URL = "https://oss.shop-cloud.example/";
    //</editor-fold>
    //<editor-fold desc="========默认插件类名称">
    /**
     * 默认index类，用于跳转指定页面页面使用
     */
    public static final String DEFAULT_PLUGIN_INDEX = "QNHL_PLUGIN_INDEX";
    /**
     * 默认引导页访问路径
     */
    public static final String DEFAULT_PLUGIN_START_GUIDE = "qn.qianniangy.net.index.ui.GuideActivity";
    /**
     * 默认主页访问路径
     */
    public static final String DEFAULT_PLUGIN_START_INDEX = "qn.qianniangy.net.index.ui.IndexActivity";
    //</editor-fold>
    //<editor-fold desc="========默认插件类名称">
    public static final class PLUGIN{
        /**首页*/
        public static final String PLUGIN_INDEX="QNHL_PLUGIN_INDEX";
        /**
         * Each plugin is a key paired with a package name. PLUGIN_INDEX holds the same string as
         * DEFAULT_PLUGIN_INDEX, and the default guide and index activity names above sit under
         * this package.
         */
        public static final String PLUGIN_INDEX_PACKAGE="qn.qianniangy.net.index";
        /**系统消息*/
        public static final String PLUGIN_MSG="QNHL_PLUGIN_MSG";
        public static final String PLUGIN_MSG_PACKAGE = "qn.qianniangy.net.message";
        /**直播模块*/
        public static final String PLUGIN_LIVE="QNHL_PLUGIN_LIVE";
        public static final String PLUGIN_LIVE_PACKAGE = "qn.qianniangy.net.live";
        /**发现模块*/
        public static final String PLUGIN_DEVICE="QNHL_PLUGIN_DEVICE";
        public static final String PLUGIN_DEVICE_PACKAGE = "qn.qianniangy.net.device";
        /**会议模块*/
        public static final String PLUGIN_MEET="QNHL_PLUGIN_MEET";
        public static final String PLUGIN_MEET_PACKAGE = "qn.qianniangy.net.meet";
        /**商家模块*/
        public static final String PLUGIN_SHOP="QNHL_PLUGIN_SHOP";
        public static final String PLUGIN_SHOP_PACKAGE = "qn.qianniangy.net.shop";
        /**会员模块*/
        public static final String PLUGIN_USER="QNHL_PLUGIN_USER";
        /**
         * The key strings share one prefix and the package names share one parent package, so a
         * new plugin follows the same two-constant pattern.
         */
        public static final String PLUGIN_USER_PACKAGE = "qn.qianniangy.net.user";

    }
    //</editor-fold>
}
