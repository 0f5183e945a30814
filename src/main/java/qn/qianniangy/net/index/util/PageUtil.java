/*
 * Turns a navigation request, made of a type code and an address, into an Android screen launch,
 * and builds the web player URL that the video screen loads. startPage treats type "0" as a web
 * address for WebActivity, and types "1" or "navigate" as a route key chosen in a switch. An empty
 * type or address, any other type, or an unmatched key does nothing. Cart, order and one broadcast
 * route first check UserPrefs login state and send guests to toLogin instead. The two video
 * methods prefix relative paths with the ConfigPrefs OSS base URL before encoding them into the
 * player query.
 */
package qn.qianniangy.net.index.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.basic.VideoActivity;
import cn.melvalix.library.baseui.basic.WebActivity;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.entity.VoUser;

import qn.qianniangy.net.index.entity.VoPageParams;
import qn.qianniangy.net.index.ui.ArticleActivity;
import qn.qianniangy.net.index.ui.FeedbackComplaintActivity;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.index.ui.QmActivity;
import qn.qianniangy.net.index.ui.SchoolTypeOneActivity;
import qn.qianniangy.net.meet.ui.MeetDetailWebActivity;
import qn.qianniangy.net.shop.ui.GoodsActivity;
import qn.qianniangy.net.shop.ui.GoodsCarActivity;
import qn.qianniangy.net.shop.ui.GoodsDeatilActivity;
import qn.qianniangy.net.shop.ui.OrderActivity;
import qn.qianniangy.net.user.api.UserWap;

public class PageUtil {

    /**
     * title is read only by the goods list route, and params only by the goods list, goods detail
     * and meet detail routes, each of which shows a toast and stops when params is null. Every
     * screen launched from the switch uses CLEAR_TOP with SINGLE_TOP, so an instance of the target
     * already in the task is reused and the screens above it are removed, instead of a duplicate
     * being stacked.
     */
    public static void startPage(Context context,String title,String type, String addr, VoPageParams params) {
        // Both checks run before any use, so a null type or address returns quietly, and the
        // address check also keeps switch(addr) from throwing on null.
        if (TextUtils.isEmpty(addr)) {
            return;
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Type "0" passes addr through as the url extra, with no login check, no flags and no
        // params.
        if (type.equals("0")) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", addr);
            context.startActivity(intent);
        } else if (type.equals("1")||type.equals("navigate")) {
            switch (addr) {
                case "TOAST":
                    // This route only shows a coming-soon toast. It and the null-params toasts
                    // below cast context to Activity, so callers that reach them must pass an
                    // Activity.
                    BaseToast.showToast((Activity) context, "敬请期待...");
                    break;
                // The five INDEX_ tab routes all reopen IndexActivity and differ only in the
                // tabIndex extra, 0 to 4, in the order home, meet, shop, messages, user.
                case "INDEX_HOME":
                    Intent intent = new Intent(context, IndexActivity.class);
                    intent.putExtra("tabIndex", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                    break;
                case "INDEX_MEET":
                case "MEET_BAOMING"://报名
                    Intent t1_infoIntent = new Intent(context, IndexActivity.class);
                    t1_infoIntent.putExtra("tabIndex", 1);
                    t1_infoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(t1_infoIntent);
                    break;
                case "INDEX_SHOP":
                    Intent t2_shopIntent = new Intent(context, IndexActivity.class);
                    t2_shopIntent.putExtra("tabIndex", 2);
                    t2_shopIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(t2_shopIntent);
                    break;
                case "INDEX_MSG":
                    Intent t3_msgIntent = new Intent(context, IndexActivity.class);
                    t3_msgIntent.putExtra("tabIndex", 3);
                    t3_msgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(t3_msgIntent);
                    break;
                case "INDEX_USER":
                    Intent t4_userIntent = new Intent(context, IndexActivity.class);
                    t4_userIntent.putExtra("tabIndex", 4);
                    t4_userIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(t4_userIntent);
                    break;
                case "SHOP_GOODS_LIST"://商品列表

                    if(params==null){
                        BaseToast.showToast((Activity) context, "参数异常：navId");
                        return;
                    }

                    Intent t2_goodsList = new Intent(context, GoodsActivity.class);
                    t2_goodsList.putExtra("cateId",params.getNavId());
                    t2_goodsList.putExtra("title", title);
                    // The goods list opens with fixed filters (isHot -1, sort 0, search off), so
                    // only the category id and title change between calls.
                    t2_goodsList.putExtra("isHot", -1);
                    t2_goodsList.putExtra("sort", 0);
                    t2_goodsList.putExtra("isSearch", false);
                    t2_goodsList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(t2_goodsList);

                    break;
                // Both the path-style key and the named key land here, so either form opens goods
                // detail with params' gId.
                case "/pages/goods/goodsInfo/goodsInfo"://商品详情
                case "SHOP_GOODS_DETAIL":

                    if(params==null){
                        BaseToast.showToast((Activity) context, "参数异常：gId");
                        return;
                    }

                    Intent t2_goods_detail = new Intent(context, GoodsDeatilActivity.class);
                    t2_goods_detail.putExtra("id", params.getgId());
                    t2_goods_detail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(t2_goods_detail);
                    break;
                case "SHOP_CART":
                    // Cart and both order routes need a logged-in user. A guest is sent to the SMS
                    // login screen, and this method does not open the requested page afterwards.
                    if(!UserPrefs.isLogin()){
                        toLogin(context);
                        return;
                    }

                    Intent t2_carIntent = new Intent(context, GoodsCarActivity.class);
                    t2_carIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(t2_carIntent);
                    break;
                case "USER_ORDER":

                    if(!UserPrefs.isLogin()){
                        toLogin(context);
                        return;
                    }

                    Intent t_userIntent = new Intent(context, OrderActivity.class);
                    // defaultTab selects the order screen's first tab: 0 here, and 3 for the
                    // sent-orders route below.
                    t_userIntent.putExtra("defaultTab", 0);
                    t_userIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(t_userIntent);

                    break;
                case "USER_ORDER_SENDED":

                    if(!UserPrefs.isLogin()){
                        toLogin(context);
                        return;
                    }

                    Intent t_userOrderSendedIntent = new Intent(context, OrderActivity.class);
                    t_userOrderSendedIntent.putExtra("defaultTab", 3);
                    t_userOrderSendedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(t_userOrderSendedIntent);

                    break;
                case "INDEX_QNYX":
                    if(!UserPrefs.isLogin()){
                        toLogin(context);
                        return;
                    }

                    // This route launches no screen and only sends the UPDATE.USER.GHSQ broadcast
                    // to logged-in users, so its effect depends on whatever receiver listens for
                    // that action.
                    context.sendBroadcast(new Intent("UPDATE.USER.GHSQ"));
                    break;
                case "INDEX_GSDT"://公司动态
                    // The two article routes share ArticleActivity and differ only in infoType (2
                    // for company news, 1 for health news) and their fixed titles, and both start
                    // on tab 0.
                    Intent infoGsdtIntent = new Intent(context, ArticleActivity.class);
                    infoGsdtIntent.putExtra("infoType", 2);
                    infoGsdtIntent.putExtra("tabIndex",0);
                    infoGsdtIntent.putExtra("title", "公司动态");
                    infoGsdtIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(infoGsdtIntent);
                    break;
                case "INDEX_HEALTHY"://健康资讯
                    Intent infoHealthyIntent = new Intent(context, ArticleActivity.class);
                    infoHealthyIntent.putExtra("infoType", 1);
                    infoHealthyIntent.putExtra("tabIndex",0);
                    infoHealthyIntent.putExtra("title", "健康资讯");
                    infoHealthyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(infoHealthyIntent);
                    break;
                case "INDEX_SCHOOL":

                    Intent toSchoolTypeOne = new Intent(context, SchoolTypeOneActivity.class);
                    toSchoolTypeOne.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(toSchoolTypeOne);

                    break;
                case "INDEX_COMPLAINT"://投诉建议

                    Intent toComplaint = new Intent(context, FeedbackComplaintActivity.class);
                    toComplaint.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(toComplaint);

                    break;
                case "INDEX_KHFW"://客户服务

                    Intent toCustomIntent = new Intent(context, QmActivity.class);
                    // When the user is a guest, clientId is sent with an empty value. When logged
                    // in, clientId becomes "app_" plus the user id, and the profile fields are
                    // added as one URL-encoded customField value.
                    String params_url = "&clientId=";
                    if (UserPrefs.isLogin()) {
                        VoUser userInfo = UserPrefs.getCacheUserInfo();
                        StringBuilder builder = new StringBuilder("&clientId=app_");
                        builder.append(userInfo.getId())
                                .append("&customField=")
                                .append(Uri.encode("{昵称: " + userInfo.getNickName()
                                        + ",头像: " + userInfo.getAvatarUrl()
                                        + ",代理身份:" + userInfo.getLevelName()
                                        + "}"));
                        params_url = builder.toString();
                    }
                    // params_url starts with '&', so it attaches directly after the accessId
                    // parameter already in the base URL.
                    toCustomIntent.putExtra("url", "https://ykf-webchat.yuntongxun.com/wapchat.html?accessId=YOUR_ACCESS_ID" + params_url);
                    toCustomIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(toCustomIntent);

                    break;
                case "INDEX_ZJQN":
                    Intent toZjNy = new Intent(context, WebActivity.class);
                    // Opens a fixed external site in the shared web screen, with no login check.
                    toZjNy.putExtra("url", "https://www.company.example");
                    toZjNy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(toZjNy);
                    break;
                case "MEET_DETAIL"://活动详情

                    // As with the goods routes, a null params shows a toast and returns, and the
                    // meet id comes from params' mId.
                    if(params==null){
                        BaseToast.showToast((Activity) context, "参数异常：mId");
                        return;
                    }

                    Intent meetDetailIntent = new Intent(context, MeetDetailWebActivity.class);
                    meetDetailIntent.putExtra("id", params.getmId());
                    meetDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(meetDetailIntent);
                    break;
            }
        }
    }

    /**
     * Opens the SMS login screen with CLEAR_TOP and SINGLE_TOP, and is the target of every
     * login-gated route in startPage.
     */
    public static void toLogin(Context context){
        Intent toLoginIntent = new Intent(context, LoginSmsActivity.class);
        toLoginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(toLoginIntent);
    }

    /**
     * Opens a course video through the web player page, and an empty url only shows a toast. For
     * example, a url of "v/a.mp4" becomes the OSS base followed by "v/a.mp4", while a url already
     * starting with http or HTTP is kept as it is.
     */
    public static void openSchoolVideo(Activity context, String url, String coverUrl,String id,String type, boolean isInner) {
        if (TextUtils.isEmpty(url)) {
            BaseToast.showToast(context, "文件地址不存在");
        } else {
            // The prefix test checks only two spellings, so "https" passes through "http", but a
            // mixed-case form such as "Http" would still get the OSS base in front.
            if (!url.startsWith("http") && !url.startsWith("HTTP")) {
                url = ConfigPrefs.getOssUrl() + url;
            }
            // A missing cover is sent as an empty value.
            if (TextUtils.isEmpty(coverUrl)) {
                coverUrl = "";
            } else if (!coverUrl.startsWith("http") && !coverUrl.startsWith("HTTP")) {
                coverUrl = ConfigPrefs.getOssUrl() + coverUrl;
            }

            Intent intent = new Intent(context, VideoActivity.class);
            // url and coverUrl are URL encoded, so an '&' or '?' inside them stays within the
            // value instead of splitting the query.
            String to_url = UserWap.WAP_VIDEO + "?url=" + Uri.encode(url)+"&cover="+Uri.encode(coverUrl)+"&id="+id+"&type="+type;
            // Logged-in users get their cached access token appended as a query parameter for the
            // player page, and guests get the page without it.
            if (UserPrefs.isLogin()) {
                to_url = to_url + "&access-token=" + UserPrefs.getCacheUserInfo().getAccessToken();
            }
            intent.putExtra("url", to_url);
            // Unlike the startPage routes, the player is launched with FLAG_ACTIVITY_NEW_TASK
            // instead of CLEAR_TOP and SINGLE_TOP.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Applies the same OSS prefixing and encoding to url and cover as openSchoolVideo, and an
     * empty url shows the same missing-file toast.
     */
    public static void openVideo(Activity context, String url, String coverUrl,String title, boolean isInner) {
        if (TextUtils.isEmpty(url)) {
            BaseToast.showToast(context, "文件地址不存在");
        } else {
            if (!url.startsWith("http") && !url.startsWith("HTTP")) {
                url = ConfigPrefs.getOssUrl() + url;
            }
            if (TextUtils.isEmpty(coverUrl)) {
                coverUrl = "";
            } else if (!coverUrl.startsWith("http") && !coverUrl.startsWith("HTTP")) {
                coverUrl = ConfigPrefs.getOssUrl() + coverUrl;
            }

            Intent intent = new Intent(context, VideoActivity.class);
            // Unlike openSchoolVideo, this sends no id, type or token, and title and isInner are unused.
            String to_url = UserWap.WAP_VIDEO + "?url=" + Uri.encode(url)+"&cover="+Uri.encode(coverUrl);
            intent.putExtra("url", to_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
