/*
 * Shows the detail of one repair article. The screen takes a module and an article from the intent
 * extras, fetches the article's detail by id, and fills in the title, an HTML body in a WebView,
 * an optional video and a pair of "useful / not useful" icons. Both network calls share one
 * loading overlay, which is added on start and removed on finish. A vote sends assess 1 or 2 and
 * then detaches the icon listeners. The video player is paused, resumed and released along with
 * the activity lifecycle, and it gets the first chance to handle the back button.
 */
package qn.qianniangy.net.device.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.VoRepair;
import cn.jzvd.MyJzvdStd;

import java.io.Serializable;

import qn.qianniangy.net.R;
import qn.qianniangy.net.device.api.ApiImpl;
import qn.qianniangy.net.device.entity.RespRepairDetail;
import qn.qianniangy.net.device.entity.VoRepairDetail;
import qn.qianniangy.net.umeng.UmApp;

public class RepairDetailActivity extends BaseActivity {
    private static final String TAG = "plugin-device:RepairDetailActivity";

    private RelativeLayout rl_body;
    private TextView tv_problem;
    private WebView web_view;
    private MyJzvdStd myJzvdStd;
    private ImageView iv_use, iv_use_no;

    /**
     * Never read on this screen; it is passed unchanged to RepairSubmitActivity as its "vo" extra,
     * and it may be null.
     */
    private VoRepair voRepairModule;
    /**
     * Only its id is used, as the key of the detail request.
     */
    private VoRepair voRepair;
    /**
     * Set only when a detail response carries data. The icons get click listeners only in
     * initData, which runs after this is non-null, so _requestSetAssess can read its id.
     */
    private VoRepairDetail vo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Both extras are optional. If "vo" is missing, voRepair stays null and initViews skips
        // the detail request.
        Serializable serializableExtra = intent.getSerializableExtra("repairModule");
        if (serializableExtra != null) this.voRepairModule = (VoRepair) serializableExtra;

        serializableExtra = intent.getSerializableExtra("vo");
        if (serializableExtra == null) return;
        this.voRepair = (VoRepair) serializableExtra;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, "设备报修");
        rl_body = findViewById(R.id.rl_body);
        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
        tv_problem = findViewById(R.id.tv_problem);
        web_view = findViewById(R.id.web_view);
        myJzvdStd = findViewById(R.id.jz_video);
        iv_use = findViewById(R.id.iv_use);
        iv_use_no = findViewById(R.id.iv_use_no);

        // Without an article the views keep their layout defaults and no request is made.
        if (voRepair == null) return;
        _requestRepairDetail();
    }

    private void _requestRepairDetail() {
        ApiImpl.getRepairDetail(mContext, false, voRepair.getId(), new ApiCallBack<RespRepairDetail>() {
            @Override
            public void onStart() {
                addLoadingView();
            }

            @Override
            public void onFinish() {
                removeLoadingView();
            }

            @Override
            public void onSuccess(RespRepairDetail data) {
                // A null response or null inner data leaves the screen unfilled and shows no
                // message.
                if (data == null) return;
                vo = data.getData();
                if (vo == null) return;
                initData();
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespRepairDetail data, int code) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    /**
     * Holds the one overlay currently on screen, or null when there is none.
     */
    private View loadView = null;

    private void addLoadingView() {
        // A new overlay replaces any earlier one. Otherwise the field would be overwritten and the
        // old view would stay in rl_body with nothing left to remove it.
        if (loadView != null) {
            loadView.clearAnimation();
            rl_body.removeView(loadView);
            loadView = null;
        }
        // It is inflated with no parent, and its size is given when it is added below.
        loadView = getLayoutInflater().inflate(R.layout.view_dialog_data_loading, null);
        //开启动画
        Animation loadingAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_pull_loading);
        loadView.findViewById(R.id.iv_dialog_loading).startAnimation(loadingAnim);
        loadView.findViewById(R.id.tv_dialog_msg).setVisibility(View.VISIBLE);
        ((TextView) loadView.findViewById(R.id.tv_dialog_msg)).setText("请稍候...");
        // 拦截加载层下方的点击
        loadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }

        });
        // MATCH_PARENT covers the whole body, so the empty click listener absorbs taps meant for
        // the views underneath.
        rl_body.addView(loadView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeLoadingView() {
        // Calling this when no overlay is shown does nothing.
        if (loadView != null) {
            loadView.clearAnimation();
            rl_body.removeView(loadView);
            loadView = null;
        }
    }

    private void initContent(String htmlStr) {
        // Cache clearing and the no-cache mode apply only on KitKat and later; older versions keep
        // the WebView defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_view.clearCache(true);
            web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // Both callbacks only defer to the default behaviour.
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

        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 通知js打开新窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        web_view.setVerticalScrollBarEnabled(false); // 取消滚动条
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The default serves pages opened from links; this page's encoding comes from the
        // encoding argument of loadDataWithBaseURL below.
        web_view.getSettings().setDefaultTextEncodingName("UTF-8");// 设置默认为utf-8
        // The data is passed as plain UTF-8 text, not URL-encoded or base64.
        web_view.loadDataWithBaseURL(null, getHtmlData(htmlStr), "text/html", "UTF-8", null);

    }

    /**
     * Keeps link navigation inside this WebView and stops any load that reports an SSL error.
     */
    class GameWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling aborts the load on any certificate error instead of proceeding.
            sslErrorHandler.cancel();
        }

    }

    /**
     * Wraps a body fragment in a full page. For example, "<p>hi</p>" becomes
     * "<html><head>…</head><body><p>hi</p></body></html>". The style makes images fill the width
     * with their aspect ratio kept and removes all margins.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    private void initData() {
        tv_problem.setText(vo.getTitle());
        initContent(vo.getInfo());
        String video = vo.getVideo();
        // A null or empty video hides the whole player container.
        if (TextUtils.isEmpty(video)) {
            findViewById(R.id.ll_jz).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_jz).setVisibility(View.VISIBLE);
            // A relative path gets the OSS base prefixed: "v/a.mp4" becomes
            // ConfigPrefs.getOssUrl() + "v/a.mp4". Values starting with "http" or "HTTP", https
            // included, are used as they are, while a mixed case such as "Http" would still be
            // prefixed.
            if (!video.startsWith("http") && !video.startsWith("HTTP")) {
                video = ConfigPrefs.getOssUrl() + video;
            }
            myJzvdStd.setUp(video, "");
        }

        String assess = vo.getAssess();
        // An empty assess value shows both icons unselected and attaches the listeners, so the user
        // can vote in this state.
        if (TextUtils.isEmpty(assess)) { //未评价过
            iv_use.setImageResource(R.drawable.ic_use_default);
            iv_use.setOnClickListener(onClickListener);
            iv_use_no.setImageResource(R.drawable.ic_useno_default);
            iv_use_no.setOnClickListener(onClickListener);
            return;
        }
        // Turns the string into a number; any value other than "0", "1" or "2" stays -1.
        int i = -1;
        switch (assess) {
            case "0": //无态度
                i = 0;
                break;
            case "1":
                i = 1;
                break;
            case "2":
                i = 2;
                break;
        }

        switch (i) {
            // An unknown value leaves the icons as the layout set them, with no listeners, so no
            // vote is possible.
            case -1:
                break;
            // "0" is handled the same as never having voted.
            case 0: //无态度
                iv_use.setImageResource(R.drawable.ic_use_default);
                iv_use.setOnClickListener(onClickListener);
                iv_use_no.setImageResource(R.drawable.ic_useno_default);
                iv_use_no.setOnClickListener(onClickListener);
                break;
            // An earlier vote shows its selected icon, and no listeners are attached, so the
            // choice is read-only.
            case 1:
                iv_use.setImageResource(R.drawable.ic_use_selected);
                iv_use_no.setImageResource(R.drawable.ic_useno_default);
                break;
            case 2:
                iv_use.setImageResource(R.drawable.ic_use_default);
                iv_use_no.setImageResource(R.drawable.ic_useno_selected);
                break;
        }
    }

    /**
     * One listener serves the submit button and both icons and dispatches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_submit) { //我也要报修
                Intent intent = new Intent(mContext, RepairSubmitActivity.class);
                intent.putExtra("vo", voRepairModule);
                startActivity(intent);
            } else if (id == R.id.iv_use) { //有用
                _requestSetAssess(1);
            } else if (id == R.id.iv_use_no) { //没用
                _requestSetAssess(2);
            }
        }
    };

    /**
     * assess is 1 for the useful icon and 2 for the not-useful one, as sent by onClickListener.
     * The loading overlay also blocks a second tap while the request runs.
     */
    private void _requestSetAssess(int assess) {
        ApiImpl.setArticalAssess(mContext, false, vo.getId(), assess, new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                addLoadingView();
            }

            @Override
            public void onFinish() {
                removeLoadingView();
            }

            @Override
            public void onSuccess(RespNoData data) {
                // On a null response the listeners stay attached, so the user can vote again.
                if (data == null) {
                    BaseToast.showToast(mContext, "评价失败");
                    return;
                }

                // Detaching both listeners stops a second vote from this screen, and the icons
                // then show the choice just sent.
                iv_use.setOnClickListener(null);
                iv_use_no.setOnClickListener(null);
                switch (assess) {
                    case 1: //有用
                        iv_use.setImageResource(R.drawable.ic_use_selected);
                        iv_use_no.setImageResource(R.drawable.ic_useno_default);
                        break;
                    case 2://无用
                        iv_use.setImageResource(R.drawable.ic_use_default);
                        iv_use_no.setImageResource(R.drawable.ic_useno_selected);
                        break;
                }
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespNoData data, int code) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_repair_detail;
    }

    /**
     * Starts true, so the first onResume also calls goOnPlayOnResume. After that, each resume call
     * follows a pause, because onResume clears the flag and onPause sets it.
     */
    private boolean isPlayResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
        // The player methods are static; the null check only skips them before the views are
        // bound.
        if (myJzvdStd != null && isPlayResume) {
            MyJzvdStd.goOnPlayOnResume();
            isPlayResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
        if (myJzvdStd != null) {
            MyJzvdStd.goOnPlayOnPause();
            isPlayResume = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myJzvdStd != null) {
            // Releases the player's videos once the activity is destroyed.
            MyJzvdStd.releaseAllVideos();
        }
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true, the press is consumed and the activity stays open.
        if (myJzvdStd != null && MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Requests the orientation the configuration just changed to; any value other than
        // landscape is requested as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }
}
