/*
 * After WebActivity's setup, this lets media in the loaded page start without a user gesture.
 */
package cn.melvalix.library.baseui.basic;

/**
 * 描述 视频播放页：网页播放器（url 为播放器页面地址），允许自动播放
 */
public class VideoActivity extends WebActivity {

    @Override
    protected void initViews() {
        super.initViews();
        web_public.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }
}
