/*
 * Shows a meeting's detail page in a WebView and turns its actions into native screens. setData
 * appends the meeting id and fixed query flags to IndexWap.MEET_DETAIL and loads it. The page
 * reports the meeting name and share data through the javaInterface bridge, whose getTitle also
 * reveals ll_meet_web through the main-thread Handler. Sign-up, from the native button or the
 * page's baoming call, requires login and opens MeetBmActivity with the id and meeting name.
 * Sharing builds a link that carries the sharer's mobile and nickname, and the back key walks the
 * WebView history before leaving.
 */
package qn.qianniangy.net.meet.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.listener.OnShareListener;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.entity.VoUser;

import com.google.gson.Gson;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.IndexWap;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.meet.entity.ExaminationBean;
import qn.qianniangy.net.umeng.OnShareResultListener;
import qn.qianniangy.net.umeng.UmShare;

public class MeetDetailWebActivity extends BaseActivity implements View.OnClickListener {

    private WebView webPublic;
    private ProgressBar pgbLoading;
    private TextView bmText, shareText;

    private LinearLayout ll_meet_web;
    private TextView  tv_meet_web_back;

    /**
     * meetName, share_title and share_image stay empty until the page calls getTitle, so a share
     * or sign-up started earlier carries empty values.
     */
    private String id = "", meetName = "", share_title = "", share_image = "";
    private String url = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_meet_web;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        id = intent.getStringExtra("id");
        // url holds only the base address here; setData appends the query string to it in place,
        // so it must run once per screen.
        url = IndexWap.MEET_DETAIL;
    }

    @Override
    protected void initViews() {
        setStatusBar();
        pgbLoading = (ProgressBar) findViewById(R.id.pgb_loading);
        webPublic = (WebView) findViewById(R.id.web_public);
        shareText = (TextView) findViewById(R.id.tv_meet_web_share);
        bmText = (TextView) findViewById(R.id.tv_meet_web_bm);
        tv_meet_web_back = (TextView) findViewById(R.id.tv_meet_web_back);
        ll_meet_web = (LinearLayout) findViewById(R.id.ll_meet_web);

        tv_meet_web_back.setOnClickListener(this);
        bmText.setOnClickListener(this);
        shareText.setOnClickListener(this);

        // The share button appears only for a logged-in user whose cached level is "2", "3" or
        // "4"; any other level leaves it in the layout's default visibility.
        if (UserPrefs.isLogin()) {
            String level = UserPrefs.getCacheUserInfo().getLevel();
            if (!TextUtils.isEmpty(level)) {
                int levelInt = -1;
                switch (level) {
                    case "2":
                        levelInt = 0;
                        break;
                    case "3":
                        levelInt = 1;
                        break;
                    case "4":
                        levelInt = 2;
                        break;
                    default:
                        break;
                }
                if (levelInt == 0 || levelInt == 1 || levelInt == 2) {
                    shareText.setVisibility(View.VISIBLE);
                }
            }
        }
        setData();
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_meet_web_back: // 后退
                finish();
                break;
            case R.id.tv_meet_web_bm: // 报名
                // Without login, the user is sent to SMS login and neither screen opens.
                if (!UserPrefs.isLogin()) {
                    startActivity(new Intent(mContext, LoginSmsActivity.class));
                    return;
                }
                Intent intent = new Intent(mContext, MeetBmActivity.class);
                intent.putExtra("mId", id);
                intent.putExtra("meetName", meetName);
                startActivity(intent);
                break;
            case R.id.tv_meet_web_share: // 分享
                if (!UserPrefs.isLogin()) {
                    startActivity(new Intent(mContext, LoginSmsActivity.class));
                    return;
                }

                VoUser userInfo = UserPrefs.getCacheUserInfo();
                // The shared link carries the sharer's bound mobile and nickname as
                // remobile/rename. This lets a registration opened from it prefill the
                // recommender. The nickname is URL-encoded before concatenation.
                String str = IndexWap.MEET_DETAIL + "?mid=" + id;
                str += "&remobile=" + userInfo.getBinding();
                str += "&rename=" + Uri.encode(userInfo.getNickName());
                str += "&meet_type=AB";
                str += "&wxapptyp=qnhl";
                String share_url = str;

                // The dialog raises callbacks for WeChat and WeChat Moments; onSavePic is left
                // empty.
                BaseDialog.showDialogShare(mContext, true,
                        true, false, new OnShareListener() {
                            @Override
                            public void onShareWx() {
                                // onShareWx passes channel 0 and onShareWxCircle passes channel 1,
                                // both with the same image, title and link.
                                UmShare.shareForLink(mContext, 0,
                                        share_image, meetName,
                                        share_title, share_url, onShareResultListener);
                            }

                            @Override
                            public void onShareWxCircle() {
                                UmShare.shareForLink(mContext, 1,
                                        share_image, meetName,
                                        share_title, share_url, onShareResultListener);
                            }

                            @Override
                            public void onSavePic() {
                                // 不需要保存
                            }
                        });
                break;
        }
    }

    /***
     * 分享回调结果
     */
    private OnShareResultListener onShareResultListener = new OnShareResultListener() {
        @Override
        public void onResult() {
            // Each finished outcome closes the open dialog and shows a matching toast; onStart
            // does nothing.
            BaseDialog.dismissDialog();
            BaseToast.showToast(mContext, "完成分享");
        }

        @Override
        public void onCancel() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(mContext, "已取消");
        }

        @Override
        public void onError() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(mContext, "分享失败");
        }

        @Override
        public void onStart() {

        }
    };

    private void setData() {
        // On KITKAT and later, the cache is cleared and caching turned off, so each visit fetches
        // the page fresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webPublic.clearCache(true);
            webPublic.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webPublic.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (null != pgbLoading) {
                    if (newProgress == 100) {
                        pgbLoading.setVisibility(View.GONE);
                    } else {
                        // A hidden bar is shown again when a later load reports progress.
                        if (View.VISIBLE != pgbLoading.getVisibility()) {
                            pgbLoading.setVisibility(View.VISIBLE);
                        }
                        pgbLoading.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(webPublic, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);

            }
        });

        // The chrome client set above drives the progress bar; the client set here decides where
        // links open.
        webPublic.setWebViewClient(getWebViewClient());
        WebSettings webSettings = webPublic.getSettings();
        webSettings.setUseWideViewPort(true);// 像Firefox、Opera适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);// 启用或禁用DOM Storage API。
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);// 是否可访问Content Provide的资源，默认值 true
        webSettings.setAllowFileAccess(true);    // 设置可以访问文件
        webSettings.setAllowFileAccessFromFileURLs(false); //是否允许通过file url加载的Javascript读取本地文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);//是否允许通过file url加载的Javascript读取全部资源
        webSettings.setJavaScriptEnabled(true);// 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setSupportZoom(true);//支持缩放

        // The bridge exposes getTitle and baoming to the pages this WebView loads; links to other
        // sites are handed to an outside app in shouldOverrideUrlLoading.
        webPublic.addJavascriptInterface(new JavaInterfaceH5(), "javaInterface");
        // For id "12" the loaded address becomes MEET_DETAIL followed by
        // "?os=android&formos=qnhlapp&meet_type=AB&mid=12".
        String params = "?os=android";
        params += "&formos=qnhlapp";
        params += "&meet_type=AB";
        params += "&mid=" + id;
        url += params;
        webPublic.loadUrl(url);
    }

    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view, String url) {
                // A null URL returns false, which leaves the load to the WebView itself.
                if (url == null) return false;

                try {
                    // These schemes can't be shown in a WebView, so an outside app handles them;
                    // with no app able to take them, the catch shows a toast and still consumes
                    // the load.
                    if (url.startsWith("weixin://")
                            || url.startsWith("alipays://")
                            || url.startsWith("mailto:")
                            || url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    BaseToast.showToast(mContext, "您未安装应用");
                    return true;
                }
                // Pages of the meeting site stay inside this WebView, so back navigation can reach
                // them; other sites, which would reach the bridge, go to an outside app.
                String host = Uri.parse(url).getHost();
                // The host is compared with that of the page URL built in setData. A URL without a
                // host, for example another custom scheme, always goes to an outside app.
                if (host != null && host.equalsIgnoreCase(Uri.parse(MeetDetailWebActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        BaseToast.showToast(mContext, "您未安装应用");
                    }
                }
                // Every path past the null check returns true, so the WebView never loads a link
                // on its own; same-host pages reach it only through view.loadUrl.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling makes any page with a certificate error fail to load rather than
                // proceed.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
        };
    }

    /* Js与Android交互接口 */
    private class JavaInterfaceH5 {
        @JavascriptInterface
        public void getTitle(String json) {
            try {
                // The page passes a JSON config; malformed JSON throws into the empty catch below,
                // so no message is sent and ll_meet_web stays hidden.
                ExaminationBean.MeetConfig bean = new Gson().fromJson(json, ExaminationBean.MeetConfig.class);
                if (bean != null) {
                    meetName = bean.getName();
                    share_title = bean.getShare_title();
                    // The share image comes as a path that is prefixed with the configured OSS
                    // base URL.
                    share_image = ConfigPrefs.getOssUrl() + bean.getShare_image();
                }

                // Bridge methods run off the UI thread, so showing ll_meet_web is posted to the
                // Handler, which belongs to the main thread the activity was created on.
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void baoming() {

            // Follows the same login check and extras as the native sign-up button, for pages that
            // trigger sign-up themselves.
            if (!UserPrefs.isLogin()) {
                Intent intent = new Intent(mContext, LoginSmsActivity.class);
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(mContext, MeetBmActivity.class);
            intent.putExtra("mId", id);
            intent.putExtra("meetName", meetName);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history; only when none is left does
        // the default behaviour close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webPublic.canGoBack()) {
            webPublic.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Message what = 1 is only sent from getTitle, and it reveals the bottom action bar once the
     * page has reported its meeting data.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ll_meet_web.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

}
