/*
 * Loads a remote image with Glide, centre-cropped to fill the view, after ImageTool.getFullUrl
 * resolves relative paths.
 */
package cn.melvalix.library.baseui.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 描述 图片处理加载：居中裁剪填满控件
 */
public class ImageProcessTool {

    /** 远程图片；相对路径前加 OSS 地址 */
    public static void loadRemoteImage(Context context, ImageView imageView, String ossUrl, String path) {
        Glide.with(context).load(ImageTool.getFullUrl(ossUrl, path)).centerCrop().into(imageView);
    }
}
