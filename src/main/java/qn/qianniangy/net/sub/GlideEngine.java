/*
 * A Glide-backed ImageEngine for the picture selector library, handed out as one shared instance
 * by createGlideEngine. Each load first asks ImageLoaderUtils.assertValidRequest about the context
 * and does nothing when the check fails. The loads differ in decoding and size: plain images,
 * GIFs, and 180 or 200 pixel centre-cropped thumbnails for folder covers and grid cells. The
 * preview load hides the long-image view, shows every image in the plain ImageView, and reports
 * the start and end of loading through the optional callback.
 */
package qn.qianniangy.net.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择器的 Glide 加载引擎
 */
public class GlideEngine implements ImageEngine {
    /**
     * The class has no per-call state, so one instance serves every caller.
     */
    private static final GlideEngine instance = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // When the context check fails, the load is skipped and the ImageView keeps what it showed
        // before.
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览大图：长图也在 imageView 中显示，加载期间显示进度
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        if (callback != null) {
            callback.onShowLoading();
        }
        // Long images are not sent to the subsampling view: it is hidden, and the plain ImageView
        // is made visible for every image.
        longImageView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // Both outcomes hide the loading indicator, so a failed load does not leave it spinning.
        // Returning false lets Glide go on to update the target as usual.
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // This is the callback version with a null callback, so no loading state is reported.
        loadImage(context, url, imageView, longImageView, null);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        // Decodes at 180x180 and centre-crops, keeping folder covers small whatever the source
        // size.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        // Grid cells are decoded at 200x200 with a centre crop.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
