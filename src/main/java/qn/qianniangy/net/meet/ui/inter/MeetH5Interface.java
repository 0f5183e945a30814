/*
 * Methods callable from JavaScript in a meeting web page: close the host page, open a share
 * dialog, and start a payment. The Context is cast to Activity and MeetH5Activity, so it must be a
 * MeetH5Activity. pay branches on payType. For Alipay it checks that the app is installed, fetches
 * order pay data through ApiImpl and opens PayWebActivity on the returned URL. For WeChat it
 * checks installation, serializes a VoPayModelInfo to JSON and passes it to WxPayUtil. Both paths
 * then call setToPay(true) on the activity. Share outcomes go to one shared listener that
 * dismisses the dialog and shows a toast.
 */
package qn.qianniangy.net.meet.ui.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.basic.PayWebActivity;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;

import com.google.gson.Gson;

import qn.qianniangy.net.WxPayUtil;
import qn.qianniangy.net.entity.VoPayModelInfo;
import qn.qianniangy.net.meet.api.ApiImpl;
import qn.qianniangy.net.meet.entity.RespOrderPay;
import qn.qianniangy.net.meet.entity.VoOrderPay;
import qn.qianniangy.net.meet.ui.MeetH5Activity;
import qn.qianniangy.net.umeng.OnShareResultListener;
import qn.qianniangy.net.umeng.UmShare;

/**
 * 注入的JS
 */
public class MeetH5Interface {

    /**
     * Must be a MeetH5Activity, because several methods cast it to that type.
     */
    private Context context;

    public MeetH5Interface(Context context) {
        this.context = context;
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void closeSelf(){
        ((MeetH5Activity)context).finish();
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void share(final String tilte, final String content, final String url, final String iconUrl){
        BaseDialog.showDialogShare(context, true, true, false, new OnShareListener() {
            @Override
            public void onShareWx() {
                // The chat option passes target 0 and the moments option passes 1. Both share the
                // url with the icon, title and content that JavaScript supplied.
                UmShare.shareForRemoteLink((Activity) context, 0, iconUrl, tilte, content, url, onShareResultListener);
            }

            @Override
            public void onShareWxCircle() {
                UmShare.shareForRemoteLink((Activity) context, 1, iconUrl, tilte, content, url, onShareResultListener);
            }

            @Override
            public void onSavePic() {

            }
        });
    }

    /**
     * 支付
     */
    @JavascriptInterface
    public void pay(final String orderId, final String payType, final String meetName, final String price){
        BaseToast.showToast((Activity) context, "订单ID："+orderId+",支付方式："+payType);
        //支付宝支付,微信支付
        switch (payType){
            case "EALI_PAY_WAP":
                // A missing app produces an explanatory dialog and a return, so no request is sent
                // and toPay stays unchanged.
                if (!SysHelper.isAliPayInstalled(context)){//未安装支付宝
                    BaseDialog.showDialog(context, null,
                            "您未安装支付宝，请从应用商店搜索[支付宝]进行下载",
                            "取消", "知道了", null, null, true);
                    return;
                }
                _requestOrderPayByAliPay(orderId, payType);
                break;
            case "EWECHAT_PAY_MINI"://微信
                if (!SysHelper.isWeixinInstalled(context)){//未安装微信
                    BaseDialog.showDialog(context, null,
                            "您未安装微信，请从应用商店搜索[微信]进行下载",
                            "取消", "知道了", null, null, true);
                    return;
                }
                // The payload carries the cached user's access token, meeting name, order id and
                // price, with type "meet" and source "ys", serialized by Gson.
                Gson gson = new Gson();
                VoPayModelInfo info = new VoPayModelInfo();
                info.setToken(UserPrefs.getCacheUserInfo().getAccessToken());
                info.setMeetname(meetName);
                info.setOrder_id(orderId);
                info.setPrice(price);
                info.setType("meet");
                info.setSource("ys");
                String postData = gson.toJson(info);
                // The activity is marked as having gone to pay right after the handoff, before any
                // payment result is known.
                WxPayUtil.wxPay(context, postData);
                ((MeetH5Activity)context).setToPay(true);
                break;
        }
    }

    /**
     * 分享结果提示
     */
    private OnShareResultListener onShareResultListener = new OnShareResultListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onResult() {
            // Each outcome dismisses the dialog currently shown through BaseDialog and shows a
            // matching toast. onStart does nothing.
            BaseDialog.dismissDialog();
            BaseToast.showToast((Activity) context, "完成分享");
        }

        @Override
        public void onError() {
            BaseDialog.dismissDialog();
            BaseToast.showToast((Activity) context, "分享失败");
        }

        @Override
        public void onCancel() {
            BaseDialog.dismissDialog();
            BaseToast.showToast((Activity) context, "已取消");
        }
    };

    /**
     * 获取订单支付数据，支付宝
     */
    private void _requestOrderPayByAliPay(String orderId, String payType){
        // onStart shows a loading dialog and onFinish dismisses it, so the dialog brackets the
        // request. onFail is empty, so a failure only removes the loading dialog.
        ApiImpl.orderPayByAliPay(context, false, orderId, payType, new ApiCallBack<RespOrderPay>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(context, "请稍候...");
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long netSpeed) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onSuccess(RespOrderPay resp) {
                // A null response or null data ends silently. Otherwise PayWebActivity opens with
                // the "url" extra set to the returned code URL, and the activity is marked toPay.
                if(resp == null){
                    return;
                }
                VoOrderPay payInfo = resp.getData();
                if(payInfo == null){
                    return;
                }
                Intent toPay = new Intent(context, PayWebActivity.class);
                toPay.putExtra("url", payInfo.getCodeurl());
                context.startActivity(toPay);
                ((MeetH5Activity)context).setToPay(true);
            }

            @Override
            public void onHandle(RespOrderPay resp, int code) {

            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }
        });
    }
}
