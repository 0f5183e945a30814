/*
 * Shows a web page in a WebView and, for store applications under review, offers approve and
 * reject actions over it. handIntent reads the URL, record id, title flag, review flag and status;
 * initWebView then adds app parameters to the URL and loads it. Load progress drives the loading
 * panel. At 100% the page title is shown, and when reviewing a record in status "1" the operate
 * bar appears. Either action posts the result through storeApplyCheck; on success it broadcasts
 * which list tabs to refresh and hides the bar. Links on the same host open in the view, others go
 * to an outside app, and back steps through web history first.
 */
package qn.qianniangy.net.user.ui;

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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.inter.UserH5Interface;

/**
 * 通用内置浏览器
 */

public class UserH5Activity extends BaseActivity {

    WebView web_view;
    /**
     * mUrl is the base address; the query is appended starting with "?", so it is expected to have
     * no query of its own.
     */
    private String mUrl = "", id = "";
    private boolean isShowTitle = false, isCheck = false;
    /**
     * The operate bar appears only when isCheck is set and this equals "1".
     */
    private String status = "1";
    private LinearLayout ll_loading;
    private ProgressBar pb_progress;
    private TextView tv_loading;
    private EditText edit_remark;
    /**
     * Broadcast action that carries a "tabs" extra after a review.
     */
    private static final String UPDATE_ACTION = "UPDATE_APPLY_LIST";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // These extras are read before initViews, which uses them to build the request URL.
        mUrl = intent.getStringExtra("url");
        id = intent.getStringExtra("id");
        isShowTitle = intent.getBooleanExtra("showTitle", false);
        isCheck = intent.getBooleanExtra("isCheck", false);
        status = intent.getStringExtra("status");
    }

    @Override
    protected int getFragmentContentId() {
        return R.id.fl_body;
    }

    @Override
    protected void initViews() {
        if (isShowTitle) {
            // The placeholder title is replaced by the page title when loading completes.
            setTitle(true, "请稍候...");
        }
        ll_loading = findViewById(R.id.ll_loading);
        tv_loading = findViewById(R.id.tv_loading);
        pb_progress = findViewById(R.id.pb_progress);
        initWebView();
    }
    /**
     * Sends UPDATE_ACTION with the tabs to refresh: "0,2" after approving, "0,1" after rejecting.
     */
    private void sendApplyListUpdate(String tabs){
        Intent intent = new Intent();
        intent.setAction(UPDATE_ACTION);
        intent.putExtra("tabs",tabs);
        sendBroadcast(intent);
    }
    /**
     * 设置webView属性
     */
    private void initWebView() {
        web_view = findViewById(R.id.web_view);
        // The cache is cleared and disabled so each visit fetches the page fresh; this applies
        // only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_view.clearCache(true);
            web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                tv_loading.setText(newProgress + "%...");
                pb_progress.setProgress(newProgress);
                // Runs on every load that reaches 100, so the bar's visibility and listeners may
                // be set more than once, which leaves the same end state.
                if (newProgress == 100) {
                    tv_title.setText(web_view.getTitle());
                    ll_loading.setVisibility(View.GONE);
                    web_view.setVisibility(View.VISIBLE);

                    if (isCheck && status.equals("1")) {
                        findViewById(R.id.ll_operate).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_no).setOnClickListener(onClickListener);
                        findViewById(R.id.ll_ok).setOnClickListener(onClickListener);
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        web_view.setWebViewClient(new GameWebViewClient());
        WebSettings webSettings = web_view.getSettings();//获取WebView的配置

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JavaScript自动打开窗口
        webSettings.setUseWideViewPort(true);//支持viewport
        // A later call sets NARROW_COLUMNS, which is the layout that ends up in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);//启用JavaScript
        webSettings.setAllowFileAccess(true);//允许文件访问
        webSettings.setBuiltInZoomControls(true);//启用内置缩放

        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mDensity = displayMetrics.densityDpi;
        // High, extra-high and TV densities use FAR, low uses CLOSE, and medium and every other
        // density use MEDIUM; a 480 dpi screen matches none of the named cases and gets MEDIUM.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Page scripts reach UserH5Interface under the name injectedObject.
        web_view.addJavascriptInterface(new UserH5Interface(mContext), "injectedObject");

        // For id 7 with no login, mUrl is followed by ?acid=2&appversion=<version
        // name>&os=android&platform=app&showTitle=1&id=7; a logged-in user also gets the
        // access-token parameter before the id.
        String para = "?acid=2" + "&appversion=" + SysHelper.getVersionName(mContext) + "&os=android" + "&platform=app" + "&showTitle=1";
        if (UserPrefs.isLogin()) {
            para += "&access-token=" + UserPrefs.getCacheUserInfo().getAccessToken();
        }
        if (!TextUtils.isEmpty(id)) {
            para += "&id=" + id;
        }
        String url = mUrl + para;
        web_view.loadUrl(url);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_no) {
                showDialogNo();
            } else if (id == R.id.ll_ok) {
                showDialogOk();
            }
        }
    };

    /**
     * 门店审核
     */
    private void _requestApplyCheck(final int checkStatus, String remark) {
        // checkStatus 2 approves with an empty remark and 3 rejects with the typed remark; only
        // response code 0 counts as done.
        ApiImpl.storeApplyCheck(mContext, false, id, checkStatus, remark, new ApiCallBack<RespNoData>() {

            @Override
            public void onSuccess(RespNoData data) {
                if (data == null) return;
                // On success the dialog closes and the bar hides, so this record cannot be
                // reviewed again from this screen. Any other code shows a failure toast and leaves
                // both in place.
                if (data.getCode() == 0) {
                    if (checkStatus == 2) {
                        BaseToast.showToast(mContext, "已通过");
                        sendApplyListUpdate("0,2");
                    } else {
                        BaseToast.showToast(mContext, "已驳回");
                        sendApplyListUpdate("0,1");
                    }
                    BaseDialog.dismissDialog();
                    findViewById(R.id.ll_operate).setVisibility(View.GONE);
                } else {
                    BaseToast.showToast(mContext, "审核失败");
                }
            }

            @Override
            public void onFail(int errorCode) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespNoData data, int errorCode) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }
        });
    }

    /**
     * 拒绝
     */
    private void showDialogNo() {
        // Reject needs a non-empty remark; otherwise the field's hint is shown as a toast and
        // nothing is sent.
        View view = getLayoutInflater().inflate(R.layout.view_dialog_store_check, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.dismissDialog();
            }
        });
        edit_remark = view.findViewById(R.id.edit_remark);
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = edit_remark.getText().toString();
                if (TextUtils.isEmpty(remark)) {
                    BaseToast.showToast(mContext, edit_remark.getHint().toString());
                    return;
                }
                _requestApplyCheck(3, remark);
            }
        });
        BaseDialog.showDialogCenter(mContext, view);
    }

    /**
     * 同意
     */
    private void showDialogOk() {
        // The cancel button has no listener; only confirming sends the approval.
        BaseDialog.showDialog(mContext, null, "确定通过此门店审核吗？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _requestApplyCheck(2, "");
            }
        }, false);
    }

    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        //第一个参数只是一个标记，随便传入。
        //第二个参数是要复制到剪贴板的文本。
        ClipData clipData = ClipData.newPlainText(null, content);
        cmb.setPrimaryClip(clipData);
    }

    /**
     * Calls the page's global payResult with pm as a single-quoted string argument; it is public
     * so code holding this activity can pass a payment result in.
     */
    public void handPayResult(String pm) {
        web_view.loadUrl("javascript:payResult('" + pm + "')");
    }

    /**
     * 在当前WebView内加载同一站点的链接
     */
    class GameWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Hosts are compared without regard to case. A URL with no host, or a null mUrl, takes
            // the outside-app branch.
            String host = Uri.parse(url).getHost();
            if (host != null && mUrl != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                view.loadUrl(url);
            } else {
                // Other sites leave this view, which exposes the native bridge, for an outside app.
                try {
                    // Exceptions are ignored, so when no app can open the URL nothing happens.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
            }
            // Returning true in every case means the WebView never loads a link on its own; the
            // code above decides each time.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any SSL error, so that page is not shown.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Refreshes the title after each finished page, including pages reached by same-host
            // links.
            tv_title.setText(web_view.getTitle());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//点击返回上一页面而不是退出浏览器
        // Back steps through web history first; only when there is no history does the activity
        // handle back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
