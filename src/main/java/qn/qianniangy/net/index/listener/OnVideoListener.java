/*
 * Video-item callbacks for open, like, share and play, where the like callback also passes the
 * TextView named likeCountView.
 */
package qn.qianniangy.net.index.listener;

import android.widget.TextView;

import qn.qianniangy.net.index.entity.VoVideoInfo;

public interface OnVideoListener {
    void onVideoClick(int position, VoVideoInfo data);

    void onVideoGood(int position, VoVideoInfo data, TextView likeCountView);

    void onVideoShare(int position, VoVideoInfo data);

    void onVideoPlay(int position, VoVideoInfo data);
}
