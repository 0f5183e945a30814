/*
 * Plays one video from the url extra in a MyJzvdStd player, with a cover image that Glide loads
 * into the player's thumbnail. Addresses that don't start with http or HTTP are treated as paths
 * under ConfigPrefs.getOssUrl(). The lifecycle methods forward to the player's static resume,
 * pause, release and back-press calls. isPlayResume stops resume from running twice without a
 * pause in between.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.network.ConfigPrefs;
import cn.jzvd.MyJzvdStd;

import com.bumptech.glide.Glide;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;

public class JzVideoActivity extends BaseActivity {

    private static final String TAG = "JzVideoActivity";

    private MyJzvdStd myJzvdStd;

    private String url = "";
    private String coverUrl = "";
    private String title = "";
    private boolean isAutoPlay = false;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_jz_video;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

    }

    @Override
    protected void handIntent(Intent intent) {
        url = intent.getStringExtra("url");
        coverUrl = intent.getStringExtra("coverUrl");
        title = intent.getStringExtra("title");
        isAutoPlay = intent.getBooleanExtra("isAutoPlay", false);
    }

    @Override
    protected void initViews() {
        myJzvdStd = (MyJzvdStd) findViewById(R.id.jz_video);
        findViewById(R.id.iv_topback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty or missing url ends setup here with a toast: the player is never set up, no
        // cover loads and autoplay is skipped.
        if (TextUtils.isEmpty(url)) {
            BaseToast.showToast(mContext, "文件地址不存在");
            return;
        }
        // For example, "video/a.mp4" becomes the OSS base followed by "video/a.mp4", while
        // addresses starting "http" or "HTTP" are used as they are.
        if (!url.startsWith("http") && !url.startsWith("HTTP")) {
            url = ConfigPrefs.getOssUrl() + url;
        }
        myJzvdStd.setUp(url, "");

        // A null cover stays null and is passed to Glide unchanged.
        if (coverUrl != null && !coverUrl.startsWith("http") && !coverUrl.startsWith("HTTP")) {
            coverUrl = ConfigPrefs.getOssUrl() + coverUrl;
        }
        // The application context is used, so the image load is not tied to this activity's
        // lifecycle.
        Glide.with(getApplicationContext())
                .load(coverUrl)
                .into(myJzvdStd.thumbImageView);
        if (isAutoPlay) {
            myJzvdStd.startVideo();
        }
    }

    /**
     * Starts true, so the first onResume also calls goOnPlayOnResume; each onPause sets it back to
     * true.
     */
    private boolean isPlayResume = true;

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
            MyJzvdStd.goOnPlayOnPause();
            isPlayResume = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myJzvdStd != null) {
            MyJzvdStd.releaseAllVideos();
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and a true result from backPress means it consumed
        // the press.
        if (myJzvdStd != null && MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Locks the requested orientation to whichever one the device just switched to.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }
}
