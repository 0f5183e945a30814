/*
 * Gathers independent image helpers: Glide loading by URL or resource id, resolving paths against
 * a base, saving PNGs to the public Pictures folder, drawing views into bitmaps, camera and
 * gallery intents, and JPEG quality reduction.
 */
package cn.melvalix.library.baseui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述 图片工具
 */
public class ImageTool {

    /** 远程图片；相对路径前加 OSS 地址 */
    public static void loadRemoteImage(Context context, ImageView imageView, String ossUrl, String path) {
        Glide.with(context).load(getFullUrl(ossUrl, path)).into(imageView);
    }

    static String getFullUrl(String ossUrl, String path) {
        // Empty paths, paths starting with http or HTTP, and calls with no base are returned
        // unchanged. Otherwise the base and path are joined with no separator added, so "dir" and
        // "x.png" give "dirx.png".
        if (TextUtils.isEmpty(path) || path.startsWith("http") || path.startsWith("HTTP") || ossUrl == null) {
            return path;
        }
        return ossUrl + path;
    }

    /** 本地资源图片 */
    public static void loadLoalImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    /** 保存为相册中的 PNG 文件，并通知媒体库 */
    public static File saveImageToGalleryFile(Context context, Bitmap bitmap, String fileName) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        // The scan broadcast makes the new file show up in media and gallery apps.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    /** 将控件内容绘制为图片 */
    public static Bitmap convertViewToBitmap(View view) {
        // The bitmap is sized from the current layout, so a view that is not yet laid out has zero
        // size and createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 拍照，照片写入 path */
    public static void takePhoto(Activity activity, String path, int requestCode) {
        File file = new File(path);
        // The authority must match a FileProvider declared by the app. The camera writes the photo
        // to this content URI, which the flag lets it write.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 从相册选图 */
    public static void pickFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** 质量压缩至 100KB 以内 */
    public static Bitmap ImageCompress(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops by 10 until the output fits in 100 KB or quality reaches 10. For example,
        // 180 KB at 100, 130 KB at 90 and 95 KB at 80 stops at 80.
        while (baos.size() > 100 * 1024 && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
    }
}
