/*
 * Turns the "url" argument into either a plain image in the zoomable view, or a video whose
 * optional cover image sits in that view until playback is prepared. The VideoView field is set
 * only for video items, and the resume and pause overrides act on it.
 */
package cn.melvalix.library.baseui.preview;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.basic.BaseFragment;
import cn.melvalix.library.baseui.stub.ZoomImageView;
import cn.melvalix.library.baseui.util.ImageTool;

/**
 * 描述 单项预览：图片可缩放；以 mp4 结尾或 "视频地址,封面地址" 的项为视频，显示时播放、离开时暂停
 */
public class PreviewFragment extends BaseFragment {
    private String url;
    private String ossUrl;
    private VideoView vv_video;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview;
    }

    @Override
    protected void handIntent(Bundle bd) {
        // Defaults to "" so that the split and endsWith below never see null.
        url = bd.getString("url", "");
        ossUrl = bd.getString("ossUrl");
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        final ZoomImageView iv_pic = view.findViewById(R.id.iv_pic);
        // For "a.mp4,b.jpg", parts[0] is the video and parts[1] the cover; a plain address gives
        // one part.
        String[] parts = url.split(",");
        if (parts.length > 1 || url.toLowerCase().endsWith("mp4")) {
            if (parts.length > 1) {
                ImageTool.loadRemoteImage(mContext, iv_pic, ossUrl, parts[1]);
            }
            vv_video = view.findViewById(R.id.vv_video);
            vv_video.setVisibility(View.VISIBLE);
            vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The cover stays until the video is ready, then it is hidden.
                    iv_pic.setVisibility(View.GONE);
                }
            });
            // Addresses not starting with "http" are appended to ossUrl, so "v/1.mp4" becomes
            // ossUrl + "v/1.mp4".
            vv_video.setVideoURI(Uri.parse(parts[0].startsWith("http") ? parts[0] : ossUrl + parts[0]));
        } else {
            ImageTool.loadRemoteImage(mContext, iv_pic, ossUrl, url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null for image items, so these lifecycle calls do nothing for them.
        if (vv_video != null) {
            vv_video.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vv_video != null) {
            vv_video.pause();
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
