/*
 * Holds web page addresses for store detail, identity management, service review, training, the
 * learning list, the service and privacy agreements and video playback. Each constant picks the
 * test or live host by ApiConfig.isDebug, and each ends in a hash route after the YS path.
 */
package qn.qianniangy.net.user.api;

import cn.melvalix.library.network.api.ApiConfig;

/**
 * The host is chosen once, when the class initializes, so unlike ApiUser.getBaseApi these values
 * do not follow later changes to ApiConfig.isDebug.
 */
public class UserWap {
    /**
     * 门店详情
     */
    public static final String WAP_STORE_DETAIL = ApiConfig.isDebug
            ? "https://h5.staging-shop.example/YS/#/appstoreDetail" : "http://h5.mall-app.example/YS/#/appstoreDetail";
    /**
     * 管理身份-详情
     */
    public static final String WAP_MANAGE_IDITY = ApiConfig.isDebug ? "https://h5.staging-shop.example/YS/#/upapdi"
            : "http://h5.mall-app.example/YS/#/upapdi";
    /**
     * 服务评价-详情
     */
    public static final String WAP_SERVER_EVA = ApiConfig.isDebug ? "https://h5.staging-shop.example/YS/#/serverEva"
            : "http://h5.mall-app.example/YS/#/serverEva";
    /**
     * 培训详情
     */
    public static final String WAP_PX_DETAIL = ApiConfig.isDebug ? "https://h5.staging-shop.example/YS/#/trainIndex"
            : "http://h5.mall-app.example/YS/#/trainIndex";
    /**
     * 我的-学习-列表
     */
    public static final String WAP_LEAN = ApiConfig.isDebug ? "https://h5.staging-shop.example/YS/#/learnCourse"
            : "http://h5.mall-app.example/YS/#/learnCourse";
    /**
     * 服务协议
     */
    public static final String WAP_SERVICE = ApiConfig.isDebug ? "https://h5.staging-shop.example/YS/#/protoServe"
            : "http://h5.mall-app.example/YS/#/protoServe";
    /**
     * 隐私协议
     */
    public static final String WAP_YINSI = ApiConfig.isDebug ? "https://h5.staging-shop.example/YS/#/protoPrivacy"
            : "http://h5.mall-app.example/YS/#/protoPrivacy";
    /**
     * 视频播放
     */
    public static final String WAP_VIDEO = ApiConfig.isDebug ? "https://h5.staging-shop.example/YS/#/videoDisplay"
            : "http://h5.mall-app.example/YS/#/videoDisplay";


}
