/*
 * Holds the addresses of H5 pages, each picked between a debug address and a release address by
 * ApiConfig.isDebug. Every value is a hash-route URL. WAP_BASE stops at "#/", so a route name can
 * be appended to it. Debug addresses point to different test hosts, and the meeting page uses a
 * host of its own in debug.
 */
package qn.qianniangy.net.index.api;

import cn.melvalix.library.network.api.ApiConfig;

/**
 * The choice is made once, when the class is first used, because the fields are static final;
 * switching ApiConfig.isDebug afterwards does not change them.
 */
public class IndexWap {
    //后台头条
    public static final String WAP_INFOMATION_DETAIL = ApiConfig.isDebug
            ?"http://test-h5.example/#/aiheadLineDetails"
            : "http://h5.example/YS/#/aiheadLineDetails";
    //后台课程
    public static final String WAP_STUDY_DETAIL = ApiConfig.isDebug
            ?"http://test-h5.example/#/studyDetails"
            : "http://h5.example/YS/#/studyDetails";
    // 供应商入住申请地址
    public static final String WAP_SUPPLIER = ApiConfig.isDebug
            ?"https://staging-h5.example/YS/#/supplierApp1"
            : "http://h5.example/YS/#/supplierApp1";
    // 供应商入住协议地址
    public static final String WAP_SUPPLIER_DETAIl = ApiConfig.isDebug
            ?"https://staging-h5.example/YS/#/supplierAll"
            : "http://h5.example/YS/#/supplierAll";
    // mini商店申请
    public static final String WAP_STORE_APPLY = ApiConfig.isDebug
            ?"https://staging-h5.example/YS/#/appStore"
            : "http://h5.example/YS/#/appStore";
    // mini商店申请详细
    public static final String WAP_STORE_DETAIL = ApiConfig.isDebug
            ?"https://staging-h5.example/YS/#/appstoreDetail"
            : "http://h5.example/YS/#/appstoreDetail";
    // 乾牛学堂详细
    public static final String WAP_SCHOOL_DETAIL = ApiConfig.isDebug
            ?"https://staging-h5.example/YS/#/learnCourse"
            : "http://h5.example/YS/#/learnCourse";
    //乾牛通用H5界面地址
    public static final String WAP_BASE =  ApiConfig.isDebug
            ?"https://staging-h5.example/YS/#/"
            : "http://h5.example/YS/#/";

    //抽奖
    public static final String WAP_LUCK_DRAW =  ApiConfig.isDebug
            ?"https://staging-h5.example/YS/#/prize"
            : "http://h5.example/YS/#/prize";

    //会议
    public static final String MEET_DETAIL =  ApiConfig.isDebug
            ?"http://meet-test.example/99vip/#/meetingInfo"
            : "http://h5.example/YS/#/meetingInfo";
}
