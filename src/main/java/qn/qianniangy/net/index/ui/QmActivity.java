/*
 * Hosts a web chat page inside a WebView and passes the page's file-upload requests to the system
 * content picker. onCreate sets targetUrl and finds the WebView, then setWebconfig applies the
 * settings and calls loadUrl, which installs the chrome client, starts the load and exposes a
 * JavaScript object. A file request from the page stores its callback in one of two fields and
 * launches a chooser under FILE_CHOOSER_REQUEST_CODE. onActivityResult later delivers the picked
 * Uri or Uris to whichever callback is pending and then clears it. The back key walks the WebView
 * history before it leaves the activity.
 */
package qn.qianniangy.net.index.ui;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.entity.VoUser;

import qn.qianniangy.net.R;

public class QmActivity extends AppCompatActivity {

    /**
     * Request code shared by both chooser launchers; onActivityResult ignores results that carry
     * any other code.
     */
    private final static int FILE_CHOOSER_REQUEST_CODE = 10000;
    /**
     * Pending callback from the legacy openFileChooser variants, which take a single Uri; it is
     * null when no such request is waiting.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser, which takes an array of Uris; onActivityResult
     * checks it before uploadMessage, so it wins if both are set.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Address that setWebconfig passes to loadUrl, so it must be assigned before setWebconfig
     * runs.
     */
    private String targetUrl = "";
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qm);

        String customField = "";
        if(UserPrefs.isLogin()){
            VoUser user = UserPrefs.getCacheUserInfo();
            customField = "&clientId=app_"+user.getId()+"&customField={昵称: "+user.getNickName()+
                    ",头像: "+user.getAvatarUrl()+",代理身份:"+user.getLevelName()+"}";
            targetUrl = customField;
        }

        // 用户信息不拼入地址，clientId 留空
        targetUrl = "https://ykf-webchat.yuntongxun.com/wapchat.html?accessId=YOUR_ACCESS_ID" + "&clientId=";

        webView = findViewById(R.id.webview);
        // setWebconfig needs both webView and targetUrl in place, so it has to come after the
        // assignments above.
        setWebconfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 当进入此界面时初始化
    private void setWebconfig() {
        WebSettings settings = webView.getSettings();
        // 开启Javascript支持
        settings.setJavaScriptEnabled(true);
        // 自适应屏幕
        settings.setUseWideViewPort(true);
        // With the wide viewport enabled, this makes the page load zoomed out so that its content
        // width fits the screen.
        settings.setLoadWithOverviewMode(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in controls, but their on-screen buttons
        // are hidden.
        settings.setDisplayZoomControls(false);

        // Cached content is used only while fresh; stale or missing content is fetched from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);

        //设置默认编码
        settings.setDefaultTextEncodingName("utf-8");

        //允许访问文件
        settings.setAllowFileAccess(true);
        // The load starts here, after every setting above, so the first page already uses them.
        loadUrl(targetUrl);
    }

    private void loadUrl(String url) {
        // The chrome client is installed before loadUrl, so a page that asks for a file right
        // after loading already reaches these handlers.
        webView.setWebChromeClient(new WebChromeClient() {
            // 旧版 WebView 的文件选择回调
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                // All three legacy variants ignore acceptType and capture and always open the
                // image-only chooser.
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // createIntent builds a picker intent from the page's accept attribute; only its
                // MIME type is read here, to choose between an image picker and an any-file
                // picker.
                Intent intent = fileChooserParams.createIntent();
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity(intent.getType());
                // Returning true tells the WebView that the app owns this request, so
                // filePathCallback must later receive a value, which onActivityResultAboveL
                // supplies.
                return true;
            }
        });

        webView.loadUrl(url);

        // The object is exposed to page scripts under the name appBridge, and only methods marked
        // @JavascriptInterface can be called from JavaScript.
        webView.addJavascriptInterface(new JsCallback() {
            @JavascriptInterface
            @Override
            public void onJsCallback() {/*这里是JS调Android的回调函数*/
                System.out.println("JavaScript调用Android啦");
            }
        },"appBridge");/*页面中通过此名称调用*/
    }

    //供js调用的接口
    public interface JsCallback {
        void onJsCallback();
    }

    //打开图库选择图片
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i,"Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }
    //按类型打开文件选择
    private void openImageChooserActivity(String type) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if("image/*".equals(type)){
            i.setType("image/*");
        }else {
            i.setType("*/*");
        }
        startActivityForResult(Intent.createChooser(i,"Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    //处理结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // With no callback waiting there is nothing to answer, so the result is dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled picker or a missing intent yields null, which tells the legacy callback
            // that nothing was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            if(uploadMessageAboveL != null){
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if(uploadMessage != null){
                uploadMessage.onReceiveValue(result);
                // Clearing the field keeps a later result from being delivered to a callback that
                // has already been answered.
                uploadMessage = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        // results stays null on cancel or when data is missing, and that null is still delivered
        // so the page sees the request end.
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select result arrives as ClipData with one Uri per item. For example,
                // three picked images give an array of three.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also has a single data Uri, it replaces any ClipData list, so
                // the page then receives just that one Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * 点击返回上一页面而不是退出浏览器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first; the default handling closes the activity only
        // when the WebView has no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
