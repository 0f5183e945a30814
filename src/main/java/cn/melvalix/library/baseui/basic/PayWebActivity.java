package cn.melvalix.library.baseui.basic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.util.LogUtil;

/**
 * 
 * 
 * 描述 通用支付界面
 * 
 */

public class PayWebActivity extends BaseActivity {
	private String urlStr;
	private WebView web_public;
	private boolean toPay = false;// 已跳转外部应用，返回时关闭页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_pay_web;
	}

	@Override
	protected void handIntent(Intent intent) {
		// initWebView loads this value, so it must be set before initViews runs.
		urlStr = intent.getStringExtra("url");
	}

	@Override
	protected void initViews() {
		web_public = (WebView) findViewById(R.id.web_public);
		initWebView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从外部应用返回
		if (toPay) {
			finish();
		}
	}

	private void initWebView() {

		// 适配
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// On API 19 and up the cache is cleared and caching is turned off, so each load
			// fetches the page again.
			web_public.clearCache(true);
			web_public.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
		}
		// 加载进度条
		web_public.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Any progress below 100 calls showDialogLoading again; reaching 100 dismisses it.
				if (newProgress == 100) {
					BaseDialog.dismissDialog();
				} else {
					BaseDialog.showDialogLoading(mContext,
							"请稍候...");
				}
				super.onProgressChanged(web_public, newProgress);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		// 加载支付宝界面与微信界面 与H5页面等
		web_public.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url == null) {
					return false;
				}
				try {
					// 加载微信||| 加载支付宝
					if (url.startsWith("weixin://") || url.startsWith("alipays://")
							|| url.startsWith("mailto:") || url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);
						toPay = true;
						return true;
					}
				} catch (Exception e) {
					BaseToast.showToast(mContext, "您未安装应用");
					return true;
				}
				// Every other URL is loaded in this same WebView rather than being passed to a
				// browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {

				// 证书校验失败时中止加载
				handler.cancel();
			}
		});
		WebSettings settings = web_public.getSettings();
		// 适配
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);

		settings.setDefaultTextEncodingName("UTF-8");
		settings.setAllowContentAccess(true);
		settings.setAllowFileAccess(true);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);

		// 启用支持javascript
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);// 支持缩放

		LogUtil.e("H5访问链接", urlStr);
		web_public.loadUrl(urlStr);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 监听后退键
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (web_public != null)
				&& web_public.canGoBack()) {
			web_public.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 无法后退时关闭页面
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getFragmentContentId() {
		return 0;
	}
}
