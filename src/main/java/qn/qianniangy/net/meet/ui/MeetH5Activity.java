/*
 * Shows a web page inside a WebView, loading the base URL from the intent with a fixed query
 * string appended, plus the access token when logged in and the optional id. A chrome client
 * drives the loading panel and shows the WebView when progress reaches 100, and a view client
 * keeps same-host links in the view and hands other links to outside apps. Pages reach native code
 * through the "injectedObject" bridge and get payment results back through handPayResult. Once
 * setToPay(true) has been called, each resume shows a payment-complete dialog that broadcasts
 * UPDATE_ACTION and closes the screen.
 */
package qn.qianniangy.net.meet.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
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
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.ui.inter.MeetH5Interface;

public class MeetH5Activity extends BaseActivity {
    /**
     * Stays null until initWebView runs, and handPayResult and onKeyDown both dereference it.
     */
    WebView web_view;
    private static final String UPDATE_ACTION = "UPDATE_MEET_DETAIL_LIST";
    /**
     * The intent extra replaces this empty default and can be null. The query string is appended
     * straight after it, starting with '?'.
     */
    private String mUrl = "";
    private String id = "";
    private LinearLayout ll_loading;
    private TextView tv_loading;
    private ProgressBar pb_progress;
    /**
     * Only initViews reads this flag, to show the placeholder title. The URL always sends
     * showTitle=1 whatever its value.
     */
    private boolean isShowTitle = false;//webview 是否显示标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void handIntent(Intent intent) {
        // getStringExtra returns null for a missing extra, so mUrl and id can end up null here. A
        // missing showTitle gives false.
        mUrl = intent.getStringExtra("url");
        id = intent.getStringExtra("id");
        isShowTitle = intent.getBooleanExtra("showTitle", false);
    }

    @Override
    protected void initViews() {
        // Placeholder only; onProgressChanged at 100 and onPageFinished overwrite tv_title with
        // the page's own title.
        if(isShowTitle) setTitle(true, "请稍候...");
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);

        initWebView();
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_body;
    }

    private void initWebView() {
        web_view = (WebView) findViewById(R.id.web_view);

        // On API 19 and above, every load skips the HTTP cache and fetches fresh content; older
        // devices keep the default cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_view.clearCache(true);
            WebSettings settings = web_view.getSettings();
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
                // For example, newProgress 45 shows "45%..." and sets the bar to 45.
                tv_loading.setText(newProgress + "%...");
                pb_progress.setProgress(newProgress);
                // The loading panel hides and the WebView appears only when progress reaches
                // exactly 100.
                if (newProgress == 100) {
                    tv_title.setText(web_view.getTitle());

                    ll_loading.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        web_view.setWebViewClient(new GameWebViewClient());

        //设置一些基本属性
        WebSettings settings = web_view.getSettings();
        //设置 WebView 是否应该执行 JavaScript,此属性默认是false
        settings.setJavaScriptEnabled(true);
        //设置 JavaScript是否可以打开Windows
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setUseWideViewPort(true);

        // NARROW_COLUMNS is set later and wins, because the last setLayoutAlgorithm call applies.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);


        //按屏幕密度设置默认缩放,以适应不同的屏幕
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // Density mapping: high, xhigh and tv get FAR, medium gets MEDIUM, and low gets CLOSE. Any
        // other value, such as 480 dpi, falls to MEDIUM.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {

            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if(mDensity == DisplayMetrics.DENSITY_XHIGH){
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if(mDensity == DisplayMetrics.DENSITY_TV){
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else{
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Pages call native methods through the JavaScript global named "injectedObject".
        web_view.addJavascriptInterface(new MeetH5Interface(mContext), "injectedObject");

        // Values are concatenated without URL encoding. Example: with version name 1.2.0, logged
        // out and id "7", the URL ends
        // "?acid=2&appversion=1.2.0&os=android&platform=app&showTitle=1&id=7".
        String params = "?acid=" + "2" +"&appversion=" + SysHelper.getVersionName(mContext) + "&os=" + "android" + "&platform=" + "app";
        params = params + "&showTitle=" + "1";

        if(UserPrefs.isLogin()) {
            String accessToken = UserPrefs.getCacheUserInfo().getAccessToken();
            params = params + "&access-token=" + accessToken;
        }

        if(!TextUtils.isEmpty(id)) params = params + "&id=" + id;

        String url = mUrl + params;
        web_view.loadUrl(url);
    }

    class GameWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            // Hosts are compared case-insensitively, so "A.EXAMPLE" matches "a.example". A URL
            // without a host, such as a tel: link, always takes the outside-app branch. Both
            // branches return true, so the WebView never navigates on its own.
            if (host != null && mUrl != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                view.loadUrl(url);
            } else {
                // Other sites leave this view, which exposes the native bridge, for an outside app.
                try {
                    // An exception here, such as no app to handle the URL, is swallowed, and the
                    // tap then does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops any page with a certificate error from loading, including same-host
            // pages.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page, including in-view navigations, so the title follows
            // the current document.
            tv_title.setText(web_view.getTitle());
        }
    }

    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService("clipboard");
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
    }

    /**
     * Only setToPay changes this flag. Once it is true, the dialog returns on every later resume
     * until the flag is cleared or the screen finishes.
     */
    private boolean isToPay = false;

    @Override
    protected void onResume() {
        super.onResume();

        if(isToPay) {//从支付后进入会议页面
            // Only the confirm button gets a listener. The broadcast is sent before finish() so
            // receivers can refresh the meeting list as this screen closes.
            BaseDialog.showDialog(mContext, null, "支付完成", "取消", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //发送广播 更新会议列表
                    Intent intent = new Intent();
                    intent.setAction(UPDATE_ACTION);
                    sendBroadcast(intent);

                    finish();
                }
            }, true);
        }
    }

    //将支付结果回发给h5页面
    public void handPayResult(String result) {
        // Calls the page's global JavaScript function payResult with the result placed inside
        // single quotes.
        web_view.loadUrl("javascript:payResult('" + result + "')");
    }

    public void setToPay(boolean isToPay) {
        this.isToPay = isToPay;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back steps through WebView history first; only when there is none does the key go to
            // the superclass.
            if (web_view.canGoBack()) {
                web_view.goBack();// 返回前一个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
