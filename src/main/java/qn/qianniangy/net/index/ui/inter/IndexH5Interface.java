/*
 * Exposes methods, marked with @JavascriptInterface, that JavaScript in a WebView can call to
 * close the hosting page, open a share dialog, open a payment page and save an image. Most methods
 * cast the stored context to Activity, and closeSelf casts it to IndexWebActivity, so the object
 * is meant to be built with that activity. Share and download results come back through the two
 * listener fields, which dismiss the current dialog and show a toast.
 */
package qn.qianniangy.net.index.ui.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.basic.PayWebActivity;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.download.ImgDonwloads;
import cn.melvalix.library.network.download.OnImgDownloadListener;

import qn.qianniangy.net.index.ui.IndexWebActivity;
import qn.qianniangy.net.umeng.OnShareResultListener;
import qn.qianniangy.net.umeng.UmShare;

public class IndexH5Interface {
    private Context context;

    public IndexH5Interface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void closeSelf() {
        ((IndexWebActivity) context).finish();
    }

    @JavascriptInterface
    public void share(String tilte, String content, String url, String iconUrl) {
        // The two share choices differ only in the channel number they pass on, 0 or 1, and both
        // report to onShareResultListener. Saving a picture does nothing here.
        BaseDialog.showDialogShare(context, true, true, false, new OnShareListener() {

            @Override
            public void onShareWx() {
                UmShare.shareForRemoteLink(((Activity) context), 0, iconUrl,
                        tilte, content, url, onShareResultListener);
            }

            @Override
            public void onShareWxCircle() {
                UmShare.shareForRemoteLink(((Activity) context), 1, iconUrl,
                        tilte, content, url, onShareResultListener);
            }

            @Override
            public void onSavePic() {

            }
        });
    }

    @JavascriptInterface
    public void pay(String orderId, String payType) {
        // Shows the order id and pay type in a toast, then opens PayWebActivity with a fixed "url"
        // extra that does not depend on either argument.
        BaseToast.showToast((Activity) context, "订单ID：" + orderId + ",支付方式：" + payType);
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("url", "https://qr.alipay.com/PAYMENT_CODE_PLACEHOLDER");
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void saveFile(String url){
        LogUtil.e(url);
        ImgDonwloads.donwloadImg(context,url,imgDownloadListener);
    }

    /**
     * Every outcome except onStart closes the open dialog and then shows a toast with the result.
     */
    private OnShareResultListener onShareResultListener = new OnShareResultListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onCancel() {
            BaseDialog.dismissDialog();
            BaseToast.showToast((Activity) context, "已取消");
        }

        @Override
        public void onResult() {
            BaseDialog.dismissDialog();
            BaseToast.showToast((Activity) context, "完成分享");
        }

        @Override
        public void onError() {
            BaseDialog.dismissDialog();
            BaseToast.showToast((Activity) context, "分享失败");
        }
    };

    /**
     * Shows a loading dialog while the image downloads, then replaces it with a toast holding the
     * saved file's path.
     */
    private OnImgDownloadListener imgDownloadListener=new OnImgDownloadListener() {
        @Override
        public void onDownloadStart() {
            BaseDialog.showDialogLoading(context,"正在保存...");
        }

        @Override
        public void onDownloadComplete(String path) {
            BaseDialog.dismissDialog();
            BaseToast.showToast((Activity) context, path);
        }

    };

}
