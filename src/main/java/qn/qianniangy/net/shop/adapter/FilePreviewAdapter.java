/*
 * Pages through a list of file paths in a ViewPager, showing pictures as zoomable remote images
 * and paths ending in mp4 as a video surface with a cover frame. Each page view is inflated once
 * per position and kept in cacheView. destroyItem only detaches it, and instantiateItem attaches
 * the same view again. For videos a worker thread pulls a frame and posts it to handler, which
 * sets the cover on the cached view. One shared MediaPlayer plays whichever page startPlay names
 * and reports the end through OnFilePreviewListener, and release frees it when the page closes.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.ZoomImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.listener.OnFilePreviewListener;

public class FilePreviewAdapter extends PagerAdapter {

    private Context context;
    private ViewGroup containerTemp;
    private List<String> fileList;
    /**
     * Page views by position. Entries are never removed, so startPlay and the handler can look a
     * page up here after it has left the pager.
     */
    private SparseArray<View> cacheView;
    private OnFilePreviewListener listener;
    private MediaPlayer mediaPlayer;
    /**
     * Position last passed to startPlay, or -1 before any playback. The cover handler leaves that
     * page's surface visible.
     */
    private int playingPosition = -1;

    public FilePreviewAdapter(Context c, List<String> fileUrlList) {
        this.context = c;
        this.fileList = fileUrlList;
        cacheView = new SparseArray<>(fileUrlList.size());
        mediaPlayer = new MediaPlayer();
        // The completion callback reads listener only when playback ends, so a listener set after
        // construction still receives it, and with none set the end is ignored.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (listener != null) {
                    listener.onPlayCompletion();
                }
            }
        });
    }

    public void setListener(OnFilePreviewListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (null == containerTemp) {
            this.containerTemp = container;
        }

        // A cached view is reused as is. Because destroyItem removed it from the container, adding
        // it again below does not attach it twice.
        View view = cacheView.get(position);
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.view_vp_item_file_preview, container, false);
            view.setTag(position);
            cacheView.put(position, view);
        }

        String filePath = fileList.get(position);
        ZoomImageView ivPic = cacheView.get(position).findViewById(R.id.iv_pic);
        SurfaceView sfVideo = cacheView.get(position).findViewById(R.id.sf_video);
        ImageView ivVideoCover = cacheView.get(position).findViewById(R.id.iv_video_cover);
        // The type is decided only by the path ending in lowercase mp4, and any other path goes to
        // the picture branch.
        if (filePath.endsWith("mp4")) {
            sfVideo.setVisibility(View.VISIBLE);
            ivVideoCover.setVisibility(View.VISIBLE);
            ivPic.setVisibility(View.GONE);

            //开启新线程 获取第一帧封面图
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(filePath, new HashMap<String, String>());
                        Bitmap bitmap = retriever.getFrameAtTime();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.arg1 = position;
                        msg.obj = bitmap;
                        // what 1 marks a cover frame, arg1 carries the page position and obj the
                        // bitmap, which getFrameAtTime may return as null.
                        handler.sendMessage(msg);
                    } catch (RuntimeException ex) {
                        // A failing source only prints the trace, and that page's cover stays
                        // unset.
                        ex.printStackTrace();
                    } finally {
                        try {
                            // The retriever is released on the success path and on the failure
                            // path.
                            retriever.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            thread.start();
        } else {
            sfVideo.setVisibility(View.GONE);
            ivVideoCover.setVisibility(View.GONE);
            ivPic.setVisibility(View.VISIBLE);
            // Pictures go through ImageTool.loadRemoteImage with the base from
            // ConfigPrefs.getOssUrl() and the path, while videos use the path directly.
            ImageTool.loadRemoteImage(context, ivPic, ConfigPrefs.getOssUrl(), filePath);
        }
        container.addView(view);
        return view;
    }

    /**
     * Built with the no-argument Handler constructor during adapter construction, so its messages
     * run on the looper of the thread that creates the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                SurfaceView sfVideo = cacheView.get(msg.arg1).findViewById(R.id.sf_video);
                // Hiding the surface on every page except the playing one lets the cover show,
                // while the playing page keeps its surface visible.
                if (msg.arg1 != playingPosition) {
                    sfVideo.setVisibility(View.GONE);
                }
                ImageView ivVideoCover = cacheView.get(msg.arg1).findViewById(R.id.iv_video_cover);
                ivVideoCover.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 播放视频逻辑
     *
     * @param surfaceView
     */
    private void play(Context context, SurfaceView surfaceView, final String filePath) {
        if (mediaPlayer != null) {
            // reset puts the shared player back to idle, so a new source can be set even while
            // another page's video was playing.
            mediaPlayer.reset();
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                Uri videoUri = Uri.parse(filePath);
                mediaPlayer.setDataSource(context, videoUri); //设置视频文件,开始指定目前数据的来源
                // Returning false from onError makes MediaPlayer go on to call the completion
                // listener, which in turn reaches onPlayCompletion.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        BaseDialog.dismissDialog();
                        return false;
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        BaseDialog.dismissDialog();
                        mp.start();                //开始播放
                    }
                });
                // Asynchronous prepare returns at once; onPrepared fires when the source is ready.
                mediaPlayer.prepareAsync();  //准备播放
            } catch (IOException e) {
                e.printStackTrace();
                BaseDialog.dismissDialog();
            }
        }
    }

    /**
     * 播放视频
     *
     * @param position
     */
    public void startPlay(Context context, int position) {
        // The position must already have been instantiated, because the surface is looked up in
        // cacheView and a missing entry there is null.
        SurfaceView surfaceView = cacheView.get(position).findViewById(R.id.sf_video);
        surfaceView.setVisibility(View.VISIBLE);
        playingPosition = position;
        play(context, surfaceView, fileList.get(position));
    }

    /**
     * 释放播放器，页面关闭时调用
     */
    public void release() {
        // Frees the single MediaPlayer created in the constructor, the only one this adapter
        // makes.
        mediaPlayer.release();
    }
}
