/*
 * handIntent takes the address from the "url" extra, and initViews configures the WebView, its
 * client and its settings, then loads the address. The client later replaces the placeholder title
 * with the page title. The back key walks the WebView history before leaving, and onDestroy
 * releases the WebView before the base class unregisters the activity.
 */
package cn.melvalix.library.baseui.basic;

import android.content.Intent;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.util.LogUtil;

/**
 * 描述 通用网页：加载 url，标题取网页标题，返回键先回退网页历史
 */
public class WebActivity extends BaseActivity {
    protected String urlStr;
    protected WebView web_public;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void handIntent(Intent intent) {
        urlStr = intent.getStringExtra("url");
    }

    @Override
    protected void initViews() {
        // Placeholder title, overwritten in onPageFinished.
        setTitle(true, "请稍候...");
        web_public = findViewById(R.id.web_view);
        web_public.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this same WebView; returning true tells WebView the
                // navigation has been handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                tv_title.setText(view.getTitle());
            }
        });
        WebSettings settings = web_public.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Pages loaded from file URLs get no access to other files or origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        LogUtil.e("H5访问链接", urlStr);
        web_public.loadUrl(urlStr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while history exists; otherwise the default handling closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_public.canGoBack()) {
            web_public.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        web_public.destroy();
        super.onDestroy();
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
