/*
 * Shows a web page in a WebView whose address is the url extra followed by a query string of app,
 * login and intent parameters. initWebView reads mUrl, id and from, so handIntent must have read
 * the extras before initViews runs. A progress callback swaps the loading panel for the page at
 * 100 percent and copies the page title into the header. The view client keeps links on the
 * starting host inside this view and hands links to any other host to another app. Page scripts
 * reach IndexH5Interface through the injected object, and handPayResult calls back into the page's
 * payResult function.
 */
package qn.qianniangy.net.index.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.inter.IndexH5Interface;

public class IndexWebActivity extends BaseActivity {

    /**
     * Set only in initWebView; onKeyDown and handPayResult use it with no null check, so they rely
     * on initViews having run.
     */
    WebView web_view;
    private ProgressBar pb_progress;
    private TextView tv_loading;
    private LinearLayout ll_loading;

    /**
     * Base page address: the query string is appended to it, and its host decides which links stay
     * in this view.
     */
    private String mUrl = "";
    private String id = "";
    private boolean isShowTitle = false;
    private String from = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_index_web;
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_body;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

    }

    @Override
    protected void handIntent(Intent intent) {
        // A missing extra makes these String fields null rather than empty; the TextUtils.isEmpty
        // checks in initWebView treat both cases alike.
        mUrl = intent.getStringExtra("url");
        id = intent.getStringExtra("id");
        from = intent.getStringExtra("from");
        isShowTitle = intent.getBooleanExtra("showTitle", false);
    }

    @Override
    protected void initViews() {
        // Placeholder title until the page reports its own title on load.
        if (isShowTitle) {
            setTitle(true, "请稍候...");
        }
        ll_loading = findViewById(R.id.ll_loading);
        tv_loading = findViewById(R.id.tv_loading);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);

        initWebView();
    }

    private void initWebView() {
        web_view = (WebView) findViewById(R.id.web_view);
        // Cache is cleared and disabled only on API 19 and later, so every load on those versions
        // goes to the network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_view.clearCache(true);
            WebSettings settings = web_view.getSettings();
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // newProgress runs from 0 to 100; for example, 45 shows "45%..." and fills the bar
                // to 45.
                tv_loading.setText(newProgress + "%...");
                pb_progress.setProgress(newProgress);
                // The loading panel is hidden and the page shown only when progress reaches
                // exactly 100.
                if (newProgress == 100) {
                    tv_title.setText(web_view.getTitle());
                    ll_loading.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        web_view.setWebViewClient(new GameWebViewClient());
        WebSettings settings = web_view.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        settings.setAllowContentAccess(true);      // 允许访问Content Provider的资源, 默认启用
        settings.setAllowFileAccess(true);         // 允许WebView访问文件, 默认启用
        settings.setAllowFileAccessFromFileURLs(false);     // 允许 js 通过 file:// Schema 访问其他 file:// 资源, 默认禁用
        settings.setAllowUniversalAccessFromFileURLs(false);    // 允许 js 通过 file:// Schema 访问其他任意来源的资源, 默认禁用
        settings.setJavaScriptEnabled(true);

        // 放大缩小
        settings.setSupportZoom(true);

        // Page scripts reach the IndexH5Interface instance as the global injectedObject, and that
        // instance holds the activity context.
        web_view.addJavascriptInterface(new IndexH5Interface(mContext), "injectedObject");

        // The query always starts with "?" and is joined to mUrl as-is. For example, with no
        // login, id "5" and no from, the address ends
        // "?acid=2&appversion=<version>&os=android&platform=app&showTitle=1&id=5".
        String pageUrl = "?acid=" + "2"
                + "&appversion=" + SysHelper.getVersionName(mContext)
                + "&os=" + "android" + "&platform=app" + "&showTitle=1";
        // Token and user id are added only when logged in, and both come from the cached user
        // info.
        if (UserPrefs.isLogin()) {
            pageUrl += "&access-token=" + UserPrefs.getCacheUserInfo().getAccessToken();
            pageUrl += "&user_id=" + UserPrefs.getCacheUserInfo().getId();
        }
        if (!TextUtils.isEmpty(id)) {
            pageUrl += "&id=" + id;
        }
        if (!TextUtils.isEmpty(from)) {
            pageUrl += "&from=" + from;
        }

        pageUrl = mUrl + pageUrl;
        LogUtil.e("IndexWebActivity", mUrl);
        web_view.loadUrl(pageUrl);
    }

    /**
     * Puts text on the clipboard as plain text with no label.
     */
    private void copy(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText(null, text);
        cm.setPrimaryClip(data);
    }

    /**
     * Calls the page's payResult function with result wrapped in single quotes as its string
     * argument; a loaded page must define payResult.
     */
    public void handPayResult(String result) {
        web_view.loadUrl("javascript:payResult" + "('" + result + "')");
    }

    /**
     * Decides where each clicked link opens and keeps the header title in step with finished
     * pages.
     */
    class GameWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Uri.getHost returns null for an address with no host, so such links take the else
            // branch.
            String host = Uri.parse(url).getHost();
            // Hosts are compared ignoring case; a link on the same host as mUrl loads in this
            // view.
            if (host != null && mUrl != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                view.loadUrl(url);
            } else {
                // Other sites leave this view, which exposes the native bridge, for an outside app.
                try {
                    // If no app can open the address, the exception is dropped and the link does
                    // nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
            }
            // Returning true in both branches means the WebView never follows a link itself;
            // same-host navigation happens only through the explicit loadUrl.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page whose certificate check fails, without asking
            // the user.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Sets the header title again after every finished page, including in-view
            // navigations.
            tv_title.setText(web_view.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is stopped and its cache and history cleared before destroy, since a destroyed
        // WebView can't be used again.
        if (web_view != null) {
            web_view.stopLoading();
            web_view.clearCache(true);
            web_view.clearHistory();
            web_view.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; the activity handles Back only when no history is
        // left.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
