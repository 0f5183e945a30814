/*
 * Shows the detail page of one item whose id and title arrive as intent extras. Once the views are
 * bound, learnDetail is called for that id. Its success callback fills in the title and time, a
 * video player or a link row for the media file, an HTML body in a WebView, and a grid of
 * recommended items. Tapping a recommendation sends a new intent back to this same instance, which
 * swaps the id and repeats the request. The pause, resume, destroy and back-press hooks pass
 * control to the static MyJzvdStd player methods, and a flag tracks whether playback was paused.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.jzvd.MyJzvdStd;

import com.bumptech.glide.Glide;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespPermissDetail;
import qn.qianniangy.net.index.entity.VoPermiss;
import qn.qianniangy.net.index.entity.VoPermissDetail;
import qn.qianniangy.net.index.listener.OnPermissListener;
import qn.qianniangy.net.index.ui.adapter.PermissRecommendListAdapter;
import qn.qianniangy.net.umeng.UmApp;

public class PermissDetailActivity extends BaseActivity {
    private static final String TAG = "plugin-index:PermissDetailActivity";

    /**
     * Set by handIntent and again by onNewIntent; getStringExtra returns null when an extra is
     * absent, so the empty default does not survive a missing extra.
     */
    private String id = "";
    private String title = "";

    /**
     * Holds the data of the last successful response; left unchanged when a response or its data
     * is null.
     */
    private VoPermissDetail voDetail;
    private TextView tv_permiss_title;
    private TextView tv_desc;
    private WebView web_view;
    private MyJzvdStd myJzvdStd;
    private TextView tv_link;

    //推荐
    private FullGridView gv_recommend;
    private List<VoPermiss> recommendList;
    /**
     * Created on the first non-empty recommendation list; later lists are passed to setData so the
     * grid keeps the same adapter.
     */
    private PermissRecommendListAdapter recommendListAdapter;

    /**
     * Because this activity is on top, CLEAR_TOP with SINGLE_TOP delivers the intent to
     * onNewIntent of the current instance instead of stacking a new copy.
     */
    private OnPermissListener onPermissListener = new OnPermissListener() {
        @Override
        public void onPermissDetail(int pos, VoPermiss vo) {
                Intent intent = new Intent(mContext, PermissDetailActivity.class);
                intent.putExtra("id", vo.getId());
                intent.putExtra("title", vo.getTitle());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_permiss_detail;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initViews() {
        // The title comes from the intent extra, not from the server response.
        setTitle(true, title);
        gv_recommend = (FullGridView) findViewById(R.id.gv_recommend);
        tv_permiss_title = (TextView) findViewById(R.id.tv_permiss_title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        web_view = (WebView) findViewById(R.id.web_view);
        myJzvdStd = (MyJzvdStd) findViewById(R.id.jz_video);
        tv_link = (TextView) findViewById(R.id.tv_link);
        // Runs after every findViewById above, because the success callback writes straight into
        // these views.
        _requestPermissDetail();
    }

    private void _requestPermissDetail() {
        // Sends the current id; the loading dialog opened in onStart is closed in onFinish, which
        // ends every request.
        ApiImpl.learnDetail(mContext, false, id, new ApiCallBack<RespPermissDetail>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍侯...");
            }

            @Override
            public void onHandJson(String resultValue) {
            }

            @Override
            public void onHandle(RespPermissDetail resp, int status) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onSuccess(RespPermissDetail resp) {
                if (resp == null)
                    return;
                voDetail = resp.getData();
                if (voDetail == null)
                    return;


                VoPermiss vo = voDetail.getInfo();
                // Without info the header, media and HTML body stay as they were, but
                // recommendations are still refreshed.
                if (vo != null)
                    initPermiss(vo);

                recommendList = voDetail.getRecommendList();
                initRecommend(recommendList);
            }

            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }
        });
    }


    //==============================推荐===================================

    private void initRecommend(List<VoPermiss> items) {
        // A null or empty list hides the whole ll_recommend section instead of showing an empty
        // grid.
        if (items != null && items.size() > 0) {
            findViewById(R.id.ll_recommend).setVisibility(View.VISIBLE);
            if (recommendListAdapter == null) {
                recommendListAdapter = new PermissRecommendListAdapter(mContext, items);
                recommendListAdapter.setListener(onPermissListener);
                gv_recommend.setAdapter(recommendListAdapter);
            } else
                recommendListAdapter.setData(items);
        } else
            findViewById(R.id.ll_recommend).setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the id and title that handIntent read at creation, so the new request loads the
        // tapped recommendation.
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        _requestPermissDetail();
    }

    private void initPermiss(VoPermiss vo){
        tv_permiss_title.setText(vo.getTitle());
        tv_desc.setText(vo.getCreateTime());

        // Chooses one of three layouts: no media file hides both the player and the link row; a
        // file ending in mp4 shows the player; anything else shows the link row.
        String mediaFile = vo.getMediaFile();
        if (TextUtils.isEmpty(mediaFile)) {
            findViewById(R.id.ll_jz).setVisibility(View.GONE);
            findViewById(R.id.rl_link).setVisibility(View.GONE);
        }else{
            // Relative paths get the OSS base URL: "v/a.mp4" becomes getOssUrl() + "v/a.mp4"; the
            // "http" test also matches "https".
            if (!mediaFile.startsWith("http") && !mediaFile.startsWith("HTTP"))
                mediaFile = ConfigPrefs.getOssUrl() + mediaFile;
            // Only the suffix decides, in two cases: "x.mp4" and "x.MP4" play in the player, while
            // "x.Mp4" or "x.mov" goes to the link row.
            if (mediaFile.endsWith("mp4") || mediaFile.endsWith("MP4")) {
                findViewById(R.id.ll_jz).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_link).setVisibility(View.GONE);
                myJzvdStd.setUp(mediaFile, "");
                String cover = vo.getCover();
                // A missing cover is passed to Glide as null and no base URL is prepended.
                if (cover != null && !cover.startsWith("http") && !cover.startsWith("HTTP"))
                    cover = ConfigPrefs.getOssUrl() + cover;
                // Glide is given the application context, so the image load is bound to the
                // application rather than to this activity.
                Glide.with(mContext.getApplicationContext()).load(cover).into(myJzvdStd.thumbImageView);
            }else{
                tv_link.setText(mediaFile);
                findViewById(R.id.rl_link).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_jz).setVisibility(View.GONE);
                // Both the download label and the link text open whatever tv_link shows when
                // tapped, as an ACTION_VIEW intent for that URI.
                findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(tv_link.getText().toString());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });

                findViewById(R.id.tv_link).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(tv_link.getText().toString());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
            }
        }
        //显示详细描述内容
        initContent(vo.getContent());


    }

    /**
     * Turns off WebView caching on KITKAT and later, sets up the clients and settings, then loads
     * the content wrapped by getHtmlData.
     */
    private void initContent(String mDetail){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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
        // Installed before the load so that link taps inside the content are handled by
        // GameWebViewClient.
        web_view.setWebViewClient(new GameWebViewClient());
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        web_view.setVerticalScrollBarEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_view.getSettings().setDefaultTextEncodingName("UTF-8");
        // With loadDataWithBaseURL the encoding argument decides the encoding, not the default
        // encoding set above.
        web_view.loadDataWithBaseURL(null, getHtmlData(mDetail), "text/html", "UTF-8", null);
    }

    /**
     * Wraps a fragment in a full page whose viewport meta fits the device width and blocks zoom,
     * and whose CSS stretches images to full width with auto height and removes all margins.
     */
    private String getHtmlData(String body) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>";
        return head + body + "</body></html>";
    }

    class GameWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        /**
         * Loads every navigated URL in this same WebView; returning true stops the default
         * handling of the request.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书不可信时不加载
            handler.cancel();
        }
    }


    /**
     * Playback is resumed only while isPlayResume is true; since the flag starts true, the first
     * onResume after creation also calls goOnPlayOnResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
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
            // Sets the flag so the next onResume knows to continue playback.
            MyJzvdStd.goOnPlayOnPause();
            isPlayResume = true;
        }

    }

    private boolean isPlayResume = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video through the static player method once the activity is destroyed.
        if (myJzvdStd != null)
            MyJzvdStd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When backPress() returns true the player has used the press and the activity stays open.
        if (myJzvdStd != null && MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Locks the requested orientation to the one the new configuration reports before handing
        // it to the base class.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {//竖屏

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        super.onConfigurationChanged(newConfig);
    }


}
