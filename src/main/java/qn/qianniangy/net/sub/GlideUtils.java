/*
 * Static helpers that build Glide RequestOptions and load images into an ImageView, each overload
 * with its own mix of placeholder, error image, crop, rounded corners and caching. String paths
 * usually go through toPreviewUrl, which leaves http(s) URLs alone and prefixes anything else with
 * ConfigPrefs.getOssUrl(). Object models reach Glide unchanged. Every request is bound to the
 * application context, so loads follow the application lifecycle rather than an Activity's.
 * getLocalMediaPath picks which path of a LocalMedia to show, and clearCache deletes the picture
 * library's cache files.
 */
package qn.qianniangy.net.sub;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.melvalix.library.network.ConfigPrefs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.luck.picture.lib.permissions.PermissionChecker;

import qn.qianniangy.net.R;

public class GlideUtils {

    /**
     * 居中裁剪加载
     */
    public static void loadImageCC(Context context, Object object, ImageView mImageView , int defaultPlaceHolder){
        // Placeholder and error share one resource. With skipMemoryCache and RESOURCE disk
        // caching, a repeat load comes from the cached, already-transformed file, never from the
        // memory cache.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultPlaceHolder)
                .error(defaultPlaceHolder)
                .dontAnimate()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                ;
        Glide.with(context.getApplicationContext()).load(object).apply(options).into(mImageView);
    }

    /**
     * There is no placeholder, error image or crop option, so the ImageView's own scaleType
     * decides the fit.
     */
    public static void loadImageCC(Context context, Object object, ImageView mImageView ){
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                ;
        Glide.with(context.getApplicationContext()).load(object).apply(options).into(mImageView);
    }

    /**
     * A String path goes through toPreviewUrl, so relative paths get the OSS base URL prepended;
     * a failed load shows the app logo.
     */
    public static void loadImageCC(Context context, String path, ImageView mImageView ){
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_logo)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context.getApplicationContext())
                .load(toPreviewUrl(path))
                .apply(options).into(mImageView);
    }

    /**
     * 适应
     */
    public static void loadImageCI(Context context,Object object,ImageView mImageView){
        // asBitmap forces a static Bitmap decode, so an animated GIF shows only its first frame;
        // centerInside scales the image down to fit without cropping.
        RequestOptions options = new RequestOptions()
                .centerInside()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                ;
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(object)
                .apply(options)
                .into(mImageView)
                ;
    }

    /**
     * 适应
     */
    public static void loadImage(Context context,Object object,ImageView mImageView, int defaultPlaceHolder){
        // Nothing shows while loading; the error image appears only on failure. Object models are
        // loaded as given, with no base URL added.
        RequestOptions options = new RequestOptions()
                .error(defaultPlaceHolder)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                ;
        Glide.with(context.getApplicationContext())
                .load(object)
                .apply(options)
                .into(mImageView)
                ;
    }

    /**
     * Same options as the Object overload plus centerCrop, and the path goes through toPreviewUrl
     * first.
     */
    public static void loadImage(Context context,String path,ImageView mImageView, int defaultPlaceHolder){
        RequestOptions options = new RequestOptions()
                .error(defaultPlaceHolder)
                .dontAnimate()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                ;
        Glide.with(context.getApplicationContext())
                .load(toPreviewUrl(path))
                .apply(options)
                .into(mImageView)
        ;
    }

    /**
     * Like the String loadImage with a placeholder, but without centerCrop, leaving the fit to the
     * ImageView's scaleType.
     */
    public static void loadImageFit(Context context,String path,ImageView mImageView, int defaultPlaceHolder){
        RequestOptions options = new RequestOptions()
                .error(defaultPlaceHolder)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                ;
        Glide.with(context.getApplicationContext())
                .load(toPreviewUrl(path))
                .apply(options)
                .into(mImageView)
        ;
    }

    @SuppressLint("CheckResult")
    public static void loadImageWithListener(Context context,String path,ImageView imageView,int maxWidth,int defaultPlaceHolder ){
        try {
            // SIZE_ORIGINAL keeps the bitmap at its source size, so the listener sees the real
            // width and height. PREFER_RGB_565 asks for a 16-bit decode to cut memory per pixel.
            RequestOptions options = new RequestOptions()
                    .error(ContextCompat.getDrawable(context.getApplicationContext(),defaultPlaceHolder))
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    ;

            // Both callbacks return false, so Glide still does its normal handling: it shows the
            // error drawable on failure and sets the bitmap into imageView on success.
            Glide.with(context.getApplicationContext()).asBitmap().load(toPreviewUrl(path)).apply(options).addListener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // 按最大宽度等比缩放高度
                    // This assumes the ImageView already has layout params, which means it must
                    // have been added to a parent.
                    layoutParams.width = maxWidth;
                    // Multiplying before dividing keeps integer precision. For example, an 800x600
                    // bitmap with maxWidth 400 gives 600*400/800 = 300.
                    layoutParams.height = height*maxWidth/width;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(resource);
                    return false;
                }
            }).into(imageView);
        }catch (Exception e){

        }
    }

    /**
     * 圆角加载
     */
    public static void loadImageRounded(Context context, LocalMedia localMedia, ImageView mImageView , int radius){
        // Fails over to the empty-data image and caches both source and transformed data (ALL).
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped frame;
        // radius is passed through dip2px before use.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.empty_ic_data)
                .dontAnimate()
                .transform(new CenterCrop(),new RoundedCorners(com.tencent.liteav.ui.audiolayout.Utils.dip2px(context.getApplicationContext(), radius)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                ;
        // A content path is loaded as a Uri only when the media was neither cut nor compressed.
        // Otherwise the path string goes to Glide as it is.
        Glide.with(context.getApplicationContext())
                .load(PictureMimeType.isContent(getLocalMediaPath(localMedia)) && !localMedia.isCut() && !localMedia.isCompressed() ? (Object) Uri.parse(getLocalMediaPath(localMedia)) : (Object) getLocalMediaPath(localMedia))

                .apply(options)
                .into(mImageView);
    }

    /**
     * 圆角加载
     */
    public static void loadImageRounded(Context context, String path, ImageView mImageView , int radius, int defaultPlaceHolder){
        // The error image is the caller's drawable, fetched up front from the application
        // resources.
        RequestOptions options = new RequestOptions()
                .error(context.getApplicationContext().getResources().getDrawable(defaultPlaceHolder))
                .dontAnimate()
                .transform(new CenterCrop(),new RoundedCorners(com.tencent.liteav.ui.audiolayout.Utils.dip2px(context.getApplicationContext(), radius)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                ;

        Glide.with(context.getApplicationContext()).load(toPreviewUrl(path))

                .apply(options).into(mImageView);
    }

    /**
     * 圆角加载
     */
    public static void loadImageRounded(Context context, String path, ImageView mImageView , int radius){
        // A null or empty path starts no load, so the ImageView keeps whatever it showed before.
        if(!TextUtils.isEmpty(path)){
            // Only a positive radius gets the rounded transform. Zero or a negative radius falls
            // back to the plain String loadImageCC.
            if(radius > 0){
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.empty_ic_data)
                        .dontAnimate()
                        .transform(new CenterCrop(),new RoundedCorners(com.tencent.liteav.ui.audiolayout.Utils.dip2px(context.getApplicationContext(), radius)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                ;

                // Unlike toPreviewUrl, local /storage/emulated paths are also left unprefixed
                // here.
                Glide.with(context.getApplicationContext()).load(
                path.startsWith("http") || path.startsWith("/storage/emulated")?path:(ConfigPrefs.getOssUrl() + path)
                ).apply(options).into(mImageView);

            }else{
                // Because path is a String, this resolves to the String loadImageCC, which adds
                // the base URL and shows the logo on failure.
                loadImageCC(context.getApplicationContext(),path,mImageView);
            }

        }
    }



    /**
     * 居中裁剪加载
     */
    public static void loadImage(Context context, String path, ImageView mImageView ){
        // Center-cropped load with the empty-data image on failure and full disk caching.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.empty_ic_data)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context.getApplicationContext())
                .load(toPreviewUrl(path))
                .apply(options)
                .into(mImageView);
    }



    /**
     * If storage permission is granted, the cache directories are deleted. Otherwise only a
     * permission request with code 1 is made, and nothing is deleted until the caller calls again
     * after the grant.
     */
    public static void clearCache(Activity activity){
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureCacheManager.deleteAllCacheDirRefreshFile(activity);
        } else {
            PermissionChecker.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * 获取当前local media 的path
     */
    public static String getLocalMediaPath(LocalMedia media) {
        // How the nested conditions resolve: cut and not compressed gives getCutPath. Neither cut
        // nor compressed gives, on Android 10 (Q) and later, getAndroidQToPath when it is
        // non-empty and getRealPath otherwise, and getPath before Q. Any compressed media gives
        // getCompressPath.
        return (media.isCut() && !media.isCompressed())
                ? media.getCutPath()
                : (!media.isCut() && !media.isCompressed())
                ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ? (TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getRealPath() : media.getAndroidQToPath())
                : media.getPath() : media.getCompressPath();
    }

    /**
     * Example: "img/a.jpg" becomes getOssUrl() + "img/a.jpg". https URLs also start with "http"
     * and are returned unchanged, and null or empty input returns an empty string.
     */
    public static String toPreviewUrl(String path){
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("http")) {
                return path;
            } else {
                return ConfigPrefs.getOssUrl() + path;
            }
        }else{
            return "";
        }
    }
}
