/*
 * Displays an HTML fragment from a VoModuleContentInfo passed as the "content" extra inside a
 * WebView, wrapped in a minimal page that sets a viewport and image sizing. initViews sets the
 * title and loads that page with no base URL, and GameWebViewClient keeps link navigation inside
 * the same WebView and resizes it to the content height when a page finishes. The back key steps
 * through WebView history before leaving the screen, handPayResult passes a string to the page's
 * payResult JavaScript function, and onDestroy tears the WebView down.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.util.DensityUtil;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoModuleContentInfo;

public class WebContentActivity  extends BaseActivity {

    WebView web_view;

    private VoModuleContentInfo vo;
    private String title = "";

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_body;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void handIntent(Intent intent) {
        try {
            // Any exception from reading or casting the extra is swallowed, which leaves vo null.
            vo = (VoModuleContentInfo) intent.getSerializableExtra("content");
        } catch (Exception e) {
        }
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initViews() {
        setTitle(true,title);
        initWebView();
    }

    private void initWebView() {
        // web_view is assigned only here, and both onKeyDown and handPayResult use it.
        web_view=(WebView) findViewById(R.id.web_view);
        initContent(vo.getContent());
    }

    private void initContent(String content) {
        // On KitKat and above, the cache is cleared and LOAD_NO_CACHE is set, so resources the
        // content references are fetched again each time instead of being read from cache.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_view.clearCache(true);
            web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        web_view.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }
        });
        web_view.setWebViewClient(new GameWebViewClient());
        WebSettings ws = web_view.getSettings();
        ws.setJavaScriptEnabled(true);  // JavaScript 启用
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDisplayZoomControls(false);
        ws.setJavaScriptEnabled(true); //----设置支持Js交互
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        ws.setLoadWithOverviewMode(true);
        web_view.setVerticalScrollBarEnabled(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_view.getSettings().setDefaultTextEncodingName("UTF-8");
        // The HTML is loaded as a string with a null base URL, decoded as UTF-8.
        web_view.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "UTF-8", null);
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport follows the device width with zoom disabled; images are stretched to full
        // width with proportional height, and every element has zero margin.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>";
        // bodyHTML is inserted as-is between the head and the closing tags, so it is rendered as
        // markup.
        return head + bodyHTML + "</body></html>";
    }

    //调用页面的payResult方法
    public void handPayResult(String data) {
        // 转义后作为JS字符串参数传入
        String escaped = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // For example, data a'b becomes a\'b, producing javascript:payResult('a\'b'). A null value
        // is concatenated as the text null, so the call becomes payResult('null').
        web_view.loadUrl("javascript:payResult('"+escaped+ "')");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is stopped and cleared before it is destroyed.
        if (web_view != null) {
            web_view.stopLoading();
            web_view.clearCache(true);
            web_view.clearHistory();
            web_view.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the WebView has history; otherwise the default
        // handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class GameWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is loaded into this same WebView, and returning true stops any other
            // handler from taking it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();  // 证书无效时不继续加载
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // The cast requires the WebView's layout params to be LinearLayout.LayoutParams; any
            // other parent type throws ClassCastException.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) web_view.getLayoutParams();
            // The width is fixed to the window width reported by DensityUtil.
            linearParams.width = DensityUtil.getWindowWidth(mContext);
            // The height is the content height multiplied by the current scale; for example, a
            // content height of 800 at scale 2.0 gives 1600.
            linearParams.height = (int) (web_view.getContentHeight() * web_view.getScale());
            web_view.setLayoutParams(linearParams);
        }
    }
}
