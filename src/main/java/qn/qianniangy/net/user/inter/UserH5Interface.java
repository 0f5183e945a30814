/*
 * Bridges a web page to its hosting screen: each @JavascriptInterface method can be called from
 * the page's JavaScript to close the screen, open a share dialog, or start payment. The
 * constructor's Context is cast to UserH5Activity in closeSelf and to Activity elsewhere, so it
 * must be that activity. share passes every outcome to onShareResultListener, which dismisses the
 * dialog and shows a toast for completion, error or cancellation.
 */
package qn.qianniangy.net.user.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.listener.OnShareListener;

import qn.qianniangy.net.umeng.OnShareResultListener;
import qn.qianniangy.net.umeng.UmShare;
import qn.qianniangy.net.user.ui.UserH5Activity;

public class UserH5Interface {
    private Context context;

    public UserH5Interface(Context context) {
        this.context = context;
    }

    /**
     * Ends the host activity; throws ClassCastException if context is not a UserH5Activity.
     */
    @JavascriptInterface
    public void closeSelf(){
        ((UserH5Activity)context).finish();
    }
    /**
     * 分享
     * */
    private OnShareResultListener onShareResultListener = new OnShareResultListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResult() {
            // Every outcome closes the share dialog before its toast is shown.
            BaseDialog.dismissDialog();
            BaseToast.showToast((Activity) context,"完成分享");
        }

        @Override
        public void onError() {
            BaseDialog.dismissDialog();
            BaseToast.showToast((Activity) context,"分享失败");
        }

        @Override
        public void onCancel() {
            BaseDialog.dismissDialog();
            BaseToast.showToast((Activity) context,"已取消");
        }
    };
    /**
     * The two share options differ only in the channel index given to UmShare, 0 and 1; the title,
     * content, link and icon from the page are passed through unchanged.
     */
    @JavascriptInterface
    public void share(final String tilte, final String content, final String url, final String iconUrl){
        BaseDialog.showDialogShare(context, true, true, false, new OnShareListener() {
            @Override
            public void onShareWx() {
                UmShare.shareForRemoteLink((Activity)context,0,iconUrl,tilte,content,url,onShareResultListener);
            }

            @Override
            public void onShareWxCircle() {
                UmShare.shareForRemoteLink((Activity)context,1,iconUrl,tilte,content,url,onShareResultListener);
            }

            @Override
            public void onSavePic() {

            }
        });
    }
    /**
     * Shows the order id and pay type in a toast, then asks the system to open a fixed URI with
     * ACTION_VIEW.
     */
    @JavascriptInterface
    public void pay(final String orderId,String payType){
        /**
         * 跳转快捷支付
         * **/
        BaseToast.showToast((Activity) context,"订单ID："+orderId+",支付方式："+payType);
        Uri uri = Uri.parse("https://qr.alipay.com/bax07421sibienzdg1tv252a");
        Intent it = new Intent();
        it.setAction("android.intent.action.VIEW");
        it.setData(uri);
        context.startActivity(it);
    }
}
