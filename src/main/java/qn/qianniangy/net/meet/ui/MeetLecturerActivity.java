/*
 * Shows one lecturer's profile. The id from the launching intent drives a single detail request.
 * Its success callback fills the name, role, avatar, style grid and an HTML intro in a WebView.
 * When a video URL exists, it also sets up a video player with a cover thumbnail. A loading dialog
 * appears when the request starts and is dismissed when it finishes, and the lifecycle overrides
 * forward resume, pause, destroy and back events to static MyJzvdStd calls, with a flag limiting
 * how often the resume call runs.
 */
package qn.qianniangy.net.meet.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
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
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.jzvd.MyJzvdStd;

import com.bumptech.glide.Glide;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.api.ApiImpl;
import qn.qianniangy.net.meet.entity.RespLectureDetail;
import qn.qianniangy.net.meet.entity.VoLecturerDetail;
import qn.qianniangy.net.meet.ui.adapter.MeetLecturerStyleAdapter;
import qn.qianniangy.net.umeng.UmApp;

public class MeetLecturerActivity extends BaseActivity {
    private static final String TAG = "plugin-meet:MeetLecturerActivity";
    private CircleImageView iv_avatar;
    private TextView tv_name,tv_role;
    private WebView web_view;
    private FullGridView gv_style;

    private VoLecturerDetail lecturerDetail;

    private MyJzvdStd myJzvdStd;


    /**
     * Lecturer id sent with the detail request; handIntent replaces this empty default with the
     * "id" extra, which is null when the launching intent lacks it.
     */
    private String       id = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_lecturer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        id = intent.getStringExtra("id");
    }

    @Override
    protected void initViews() {
        setTitle(true, "讲师简介");
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_role = findViewById(R.id.tv_role);
        web_view = findViewById(R.id.web_view);
        gv_style = findViewById(R.id.gv_style);
        myJzvdStd = findViewById(R.id.jz_video);

        // The request starts only after every view field is bound, because the success callback
        // writes into those fields.
        _requestLecturerDetail();
    }

    private void _requestLecturerDetail(){
        // Only onStart, onFinish and onSuccess have bodies; onFail is empty, so a failed request
        // changes no view.
        ApiImpl.lecturerDetail(mContext, false, id,new ApiCallBack<RespLectureDetail>() {
            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext,"请稍侯...");
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespLectureDetail response, int count) {

            }

            @Override
            public void onSuccess(RespLectureDetail response) {
                // A null response returns without any message, while a response with null data
                // shows a toast; in both cases the views keep their layout defaults.
                if (response==null){
                    return;
                }
                lecturerDetail = response.getData();
                if (lecturerDetail==null){
                    BaseToast.showToast(mContext,"获取讲师详情失败");
                    return;
                }
                tv_name.setText(lecturerDetail.getName());
                tv_role.setText(lecturerDetail.getRole());
                ImageProcessTool.loadRemoteImage(mContext,iv_avatar, ConfigPrefs.getOssUrl(),lecturerDetail.getCoverUrl());

                String[] styles = lecturerDetail.getStyleArr();
                // When the style array is null the grid gets no adapter and shows nothing.
                if (styles!=null){
                    gv_style.setAdapter(new MeetLecturerStyleAdapter(mContext,styles));
                }

                initContent(lecturerDetail.getContent());

                String url = lecturerDetail.getUrl();
                // TextUtils.isEmpty covers both null and "", so either one hides the video
                // container ll_jz.
                if (TextUtils.isEmpty(url)){
                    findViewById(R.id.ll_jz).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.ll_jz).setVisibility(View.VISIBLE);
                    String playUrl = "";
                    // Only the prefixes "http" and "HTTP" count as absolute, which also matches
                    // "https"; any other path is appended to the OSS base, e.g. "video/a.mp4"
                    // becomes getOssUrl() + "video/a.mp4".
                    if(url.startsWith("http") || url.startsWith("HTTP")) {
                        playUrl = url;
                    }else{
                        playUrl = ConfigPrefs.getOssUrl() + url;
                    }
                    myJzvdStd.setUp(playUrl, "");
                    // A missing cover URL is passed to Glide as null, so the thumbnail stays
                    // empty.
                    String path = lecturerDetail.getCoverUrl();
                    String linshi = "";
                    // Same prefix rule as the play URL, applied to the cover image that becomes
                    // the player thumbnail.
                    if(path == null || path.startsWith("http") || path.startsWith("HTTP")) {
                        linshi = path;
                    }else{
                        linshi = ConfigPrefs.getOssUrl() + path;
                    }
                    // Loading with the application context ties the Glide request to the
                    // application's lifecycle rather than to this activity.
                    Glide.with(mContext.getApplicationContext()).load(linshi).into(myJzvdStd.thumbImageView);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Locks the activity to whichever orientation the new configuration reports, so after a
        // rotation to landscape the screen stays landscape until a portrait configuration arrives.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onConfigurationChanged(newConfig);
    }

    private void initContent(String body) {
        // Cache clearing runs only on KitKat and later; from then on every load bypasses the
        // WebView cache.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            web_view.clearCache(true);
            web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        web_view.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Links followed inside the intro load in this same WebView through GameWebViewClient.
        web_view.setWebViewClient(new GameWebViewClient());
        WebSettings set = web_view.getSettings();

        //Enable or disable the JavaScript function.H5 applications should turn on this feature.
        set.setJavaScriptEnabled(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);

        //Use the web page proposed ViewPort.When the value is set to false, the layout wideth is always the same as the program's own width.When the value is set to TRUE, use the ViewPort of the html web page.
        set.setUseWideViewPort(true);

        //Set the browser layout algorithm.
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //Set the Zoom control.
        set.setDisplayZoomControls(false);
        // Enable the JavaScript function
        set.setJavaScriptEnabled(true);
        // Allow run to obtain the file content in the JS file.
        set.setAllowFileAccess(true);

        // Disable zooming
        set.setBuiltInZoomControls(false);
        set.setSupportZoom(false);
        // Together with the wide viewport, overview mode fits the page to the screen width,
        // matching the width=device-width viewport tag added by getHtmlData.
        set.setLoadWithOverviewMode(true);
        // Hide the scrollbar
        web_view.setVerticalScrollBarEnabled(false);

        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_view.getSettings().setDefaultTextEncodingName("UTF-8");
        // loadDataWithBaseURL takes the HTML as a string, so the intro body is wrapped in a full
        // page before loading.
        web_view.loadDataWithBaseURL(null, getHtmlData(body), "text/html", "UTF-8", null);
    }

    /**
     * Wraps the HTML fragment in a page whose style stretches every image to full width with
     * proportional height and zeroes all margins, e.g. "<p>hi</p>" becomes the head string plus
     * "<p>hi</p></body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Keeps navigation inside the WebView and stops any page load that reports an SSL error.
     */
    class GameWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() abandons the load, so a page with a certificate error is not shown.
            handler.cancel();
        }
    }

    /**
     * True until the first onResume acts, then cleared; onPause sets it again, so goOnPlayOnResume
     * runs at most once per pause.
     */
    private boolean isPlayResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
        if (myJzvdStd!=null&&isPlayResume) {
            MyJzvdStd.goOnPlayOnResume();
            isPlayResume = false;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
        if (myJzvdStd!=null) {
            MyJzvdStd.goOnPlayOnPause();
            isPlayResume = true;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myJzvdStd!=null) {
            MyJzvdStd.releaseAllVideos();
        }
    }

    @Override
    public void onBackPressed() {
        // When backPress reports that it handled the press, the activity is not finished.
        if (myJzvdStd!=null&&MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
