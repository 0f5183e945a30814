/*
 * Shows a small chooser sheet with camera, video, album and cancel entries, launches
 * PictureSelector for images or videos, and hands the picked LocalMedia list back to the calling
 * activity. Callers start it through one of the actionStart overloads, which put options into
 * intent extras. handIntent copies those extras into fields, and initViews then either waits on
 * the sheet or, when openCamera (or isAll together with isOpen) is set, launches a picker at once.
 * Each picker flow builds its configuration from the same fields, so crop, count and compression
 * follow the launch options. Each result or cancel callback sets the activity result and closes
 * through finishAc.
 */
package qn.qianniangy.net;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.sub.GlideEngine;
import qn.qianniangy.net.sub.picture.GlideCacheEngine;

/**
 * Description: 选择图片,视频,音频
 */
public class PictureSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sheet entries bound in initViews; the video entry and its divider line are visible only when
     * isAll is true.
     */
    TextView tvPictureCamera;
    TextView tvPictureAlbum;
    TextView tvPictureCancel;
    TextView tvPictureMv;
    View viewLineMv;

    //参数
    private boolean isHeaderCover = false;//图标上传
    /**
     * Crop is enabled in every picker flow when either isUCrop or isHeaderCover is true;
     * isHeaderCover also forces one pick and a circular dim layer.
     */
    private boolean isUCrop = false;//需要剪切
    /**
     * When true, the album opens all media types with a camera tile, and the video entry with its
     * divider is shown on the sheet.
     */
    private boolean isAll = false;
    /**
     * On its own this flag has no effect; initViews opens the album directly only when isAll is
     * also true.
     */
    private boolean isOpen = false;//只有是全部的情况下,isOpen为true,则显示全部选项,默认显示图片选项!!!!!!
    /**
     * When true, initViews skips the sheet and calls selectPicByCamera, which opens the
     * images-only gallery with a camera tile.
     */
    private boolean openCamera = false;
    /**
     * Upper bound on picks, replaced by 1 in every flow when isHeaderCover is set; a value of 1
     * without any crop also turns on direct return on tap in the gallery flows.
     */
    private int maxSelectNum = 9;
    /**
     * Default 16:9 crop ratio, replaced by the cropX and cropY extras and passed to
     * withAspectRatio in every flow.
     */
    private int cropX = 16;
    private int cropY = 9;
    /**
     * 裁剪质量
     **/
    private int outQuality = 80;
    /**
     * With the default 2048, a 1500 KB photo is returned uncompressed while a 3000 KB photo is
     * compressed at compressQuality.
     */
    private int compressSize = 2048;//只压缩超过该值(KB)以上的图片
    private int compressQuality = 80;//压缩质量,0-100值越大画质越高
    //结果
    private List<LocalMedia> selectionData;


    /**
     * Sends only a selection limit, so every other option keeps its field default: images only, no
     * crop, no preselection. The result reaches the caller's onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    public static void actionStart(Activity activity, int maxSelectNum) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        activity.startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**'
     * @param activity
     * @param maxSelectNum
     * @param selectionData 已选择列表
     */
    public static void actionStart(Activity activity, int maxSelectNum, List<LocalMedia> selectionData) {
        // The cast requires an ArrayList (or null); another List implementation throws
        // ClassCastException here. A null list is later replaced by an empty one in initViews.
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        intent.putParcelableArrayListExtra("selectionData", (ArrayList<? extends Parcelable>) selectionData);
        activity.startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * @param activity
     * @param maxSelectNum
     * @param selectionData 已选择列表
     * @param isAll         是否所有选项
     * @param isOpen        只有是全部的情况下,isOpen为true,则显示全部选项,默认显示图片选项!!!!!!
     * @param openCamera    只打开摄像头
     */
    public static void actionStart(Activity activity, int maxSelectNum, List<LocalMedia> selectionData, boolean isAll, boolean isOpen, boolean openCamera) {
        // Adds isAll, isOpen and openCamera to the list overload; in initViews openCamera takes
        // priority over isOpen.
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        intent.putExtra("isAll", isAll);//是否显示视频
        intent.putExtra("isOpen", isOpen);//显示视频选项
        intent.putExtra("openCamera", openCamera);//只打开摄像头
        intent.putParcelableArrayListExtra("selectionData", (ArrayList<? extends Parcelable>) selectionData);
        activity.startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * @param activity
     * @param maxSelectNum
     * @param isAll
     * @param isOpen
     * @param selectionData 已选择列表
     */
    public static void actionStart(Activity activity, int maxSelectNum, boolean isAll, boolean isOpen, List<LocalMedia> selectionData) {
        // Same as the previous overload but without openCamera, so that flag keeps its default
        // false and the sheet or album opens instead.
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        intent.putExtra("isAll", isAll);//是否显示视频
        intent.putExtra("isOpen", isOpen);//显示视频选项
        intent.putParcelableArrayListExtra("selectionData", (ArrayList<? extends Parcelable>) selectionData);
        activity.startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * @param activity
     * @param isHeaderCover 只有图像裁剪
     */
    public static void actionStart(Activity activity, boolean isHeaderCover) {
        // No maxSelectNum extra is sent here; the pickers force a single pick anyway whenever
        // isHeaderCover is true, with crop on and a circular dim layer.
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("isHeaderCover", isHeaderCover);//图片上传
        // The circular avatar crop needs a square frame.
        intent.putExtra("cropX", 1);
        intent.putExtra("cropY", 1);
        activity.startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * Because isSingleDirectReturn checks !isUCrop, a limit of 1 with cropping still stops on the
     * crop screen instead of returning on the first tap.
     */
    public static void actionStart(Activity activity, int maxSelectNum, boolean isUCrop/*剪切*/, int cropX, int cropY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("maxSelectNum", maxSelectNum);
        intent.putExtra("isUCrop", isUCrop);//剪切
        intent.putExtra("cropX", cropX);//剪切的宽比例
        intent.putExtra("cropY", cropY);//剪切的高比例
        activity.startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.picture_activity_select;
    }

    @Override
    protected void handIntent(Intent intent) {
        // Each read falls back to the field's current value (plain false for isAll and isOpen), so
        // extras that a given actionStart overload never sets keep their defaults.
        maxSelectNum = intent.getIntExtra("maxSelectNum", maxSelectNum);
        isHeaderCover = intent.getBooleanExtra("isHeaderCover", isHeaderCover);
        isUCrop = intent.getBooleanExtra("isUCrop", isUCrop);
        isAll = intent.getBooleanExtra("isAll", false);
        isOpen = intent.getBooleanExtra("isOpen", false);
        openCamera = intent.getBooleanExtra("openCamera", openCamera);
        cropX = intent.getIntExtra("cropX", cropX);
        cropY = intent.getIntExtra("cropY", cropY);
        // Null when the caller sent no list; initViews replaces null with an empty list before any
        // picker reads it.
        selectionData = intent.getParcelableArrayListExtra("selectionData");
    }

    @Override
    protected void initViews() {
        tvPictureCamera = (TextView) findViewById(R.id.tv_picture_camera);
        tvPictureCamera.setOnClickListener(this);
        tvPictureMv = (TextView) findViewById(R.id.tv_picture_mv);
        tvPictureMv.setOnClickListener(this);
        viewLineMv = findViewById(R.id.view_line_mv);
        tvPictureAlbum = (TextView) findViewById(R.id.tv_picture_album);
        tvPictureAlbum.setOnClickListener(this);
        tvPictureCancel = (TextView) findViewById(R.id.tv_picture_cancel);
        tvPictureCancel.setOnClickListener(this);
        // Guarantees selectionData is non-null before any picker's selectionData call.
        if (selectionData == null) selectionData = new ArrayList<>();
        tvPictureCamera.setOnClickListener(this);
        tvPictureAlbum.setOnClickListener(this);
        tvPictureCancel.setOnClickListener(this);
        tvPictureMv.setVisibility(isAll ? View.VISIBLE : View.GONE);
        viewLineMv.setVisibility(isAll ? View.VISIBLE : View.GONE);
        // openCamera wins over isOpen; when neither applies, the sheet stays visible and the flow
        // continues in onClick.
        if (openCamera) {
            selectPicByCamera();
        } else if (isAll && isOpen) {
            selectPic(isAll);
        }
    }


    @Override
    public void onClick(View v) {
        // Cancel reports RESULT_CANCELED with no data, so the caller can tell a dismissal apart
        // from a pick.
        switch (v.getId()) {
            case R.id.tv_picture_camera:
                useCamera();
                break;
            case R.id.tv_picture_mv:
                useMV();
                break;
            case R.id.tv_picture_album:
                selectPic(isAll);
                break;
            case R.id.tv_picture_cancel:
                setResult(Activity.RESULT_CANCELED);
                finishAc();
                break;
            default:
                break;
        }
    }


    /**
     * Opens the images-only gallery with a camera tile and the earlier picks preselected. For
     * example, with isHeaderCover and isUCrop false and maxSelectNum 1, isSingleDirectReturn is
     * true and a single tap returns; with maxSelectNum 9 the user must confirm.
     */
    public void selectPicByCamera() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isMaxSelectEnabledMask(false)// 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(isHeaderCover ? 1 : maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isOriginalImageControl(false)
                .isEditorImage(false)
                .selectionMode(isHeaderCover ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(!isHeaderCover && !isUCrop && maxSelectNum == 1)// 单选模式下是否直接返回，剪切时 单选不直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isCompress(true)// 是否压缩
                .compressQuality(compressQuality)//压缩质量,0-100值越大画质越高
                .isEnableCrop(isUCrop || isHeaderCover)//剪切
                .withAspectRatio(cropX, cropY)//裁剪比例,宽高比
                .isCropDragSmoothToCenter(true)// 裁剪框拖动时图片自动跟随居中
                .circleDimmedLayer(isHeaderCover)//圆形裁剪
                .showCropFrame(!isHeaderCover)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(!isHeaderCover)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isWebp(false)// 裁剪图片是否webp格式
                .videoMaxSecond(60)
                .selectionData(selectionData)// 是否传入已选图片
                .cutOutQuality(outQuality)//裁剪质量
                .minimumCompressSize(compressSize)//只压缩大于这个KB的图片
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        Intent intent = PictureSelector.putIntentResult(result);
                        // Unlike useCamera, the earlier selection is not appended here; it went
                        // into the gallery through selectionData instead.
                        setResult(Activity.RESULT_OK, intent);
                        finishAc();
                    }

                    @Override
                    public void onCancel() {
                        setResult(Activity.RESULT_CANCELED);
                        finishAc();
                    }
                });
    }

    /**
     * @param isAll 相册模式中是否显示拍照
     */
    public void selectPic(boolean isAll) {
        // Uses the same configuration as selectPicByCamera except that the media type and camera
        // tile follow the parameter. True opens all media with a camera tile; false opens images
        // only with no tile. Both callers pass the isAll field.
        PictureSelector.create(this)
                .openGallery(isAll ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isMaxSelectEnabledMask(false)// 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(isHeaderCover ? 1 : maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isOriginalImageControl(false)
                .isEditorImage(false)
                .selectionMode(isHeaderCover ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(!isHeaderCover && !isUCrop && maxSelectNum == 1)// 单选模式下是否直接返回，剪切时 单选不直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(isAll)// 是否显示拍照按钮
                .isCompress(true)// 是否压缩
                .compressQuality(compressQuality)//压缩质量,0-100值越大画质越高
                .isEnableCrop(isUCrop || isHeaderCover)//剪切
                .withAspectRatio(cropX, cropY)//裁剪比例,宽高比
                .isCropDragSmoothToCenter(true)// 裁剪框拖动时图片自动跟随居中
                .circleDimmedLayer(isHeaderCover)//圆形裁剪
                .showCropFrame(!isHeaderCover)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(!isHeaderCover)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .selectionData(selectionData)// 是否传入已选图片
                .isWebp(false)// 裁剪图片是否webp格式
                .videoMaxSecond(60)
                .cutOutQuality(outQuality)//裁剪质量
                .minimumCompressSize(compressSize)//只压缩大于这个KB的图片
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        Intent intent = PictureSelector.putIntentResult(result);
                        // The returned list is the gallery's own result, packed by
                        // PictureSelector.putIntentResult for the caller to read.
                        setResult(Activity.RESULT_OK, intent);
                        finishAc();
                    }

                    @Override
                    public void onCancel() {
                        setResult(Activity.RESULT_CANCELED);
                        finishAc();
                    }
                });
    }

    /**
     * Description:单图拍照
     */
    public void useCamera() {
        // Opens the camera in single-selection mode for one photo. The photo is cropped when
        // isUCrop or isHeaderCover is set, using a draggable frame in mode 0 at the cropX:cropY
        // ratio, and is compressed above the size threshold before returning.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_WeChat_style)// 主题样式设置
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .maxSelectNum(isHeaderCover ? 1 : maxSelectNum)// 最大图片选择数量
                .isUseCustomCamera(false)
                .minSelectNum(1)// 最小选择数量
                .closeAndroidQChangeWH(true)//在Android Q版本上使用PictureSelector时，如果开发者正在使用outputCameraPath属性来指定缓存目录并且使用compress（压缩）功能的话，在压缩某张图片后，会改变宽高值。
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 解决视频无法显示及获取宽高的问题
                .selectionMode(PictureConfig.SINGLE)// 单选
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(开启压缩)、isEnableCrop(开启裁剪)有效,默认处理
                .isEnableCrop(isUCrop || isHeaderCover)//剪切
                .isCompress(true)// 是否压缩
                .compressQuality(compressQuality)//压缩质量,0-100值越大画质越高
                .glideOverride(160, 160)//Glide 加载宽高
                .withAspectRatio(cropX, cropY)//裁剪比例,宽高比
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .freeStyleCropMode(0)//裁剪功能模式，剪切功能模式: 裁剪类型，分别有：PictureConfig.FREESTYLE_CROP_MODE_DEFAULT,PictureConfig.FREESTYLE_CROP_MODE_DYNAMIC， 前者叫“单边框模式，整个图片做缩放固定边框,单指拖动缩放双指放大缩小”，后者叫“拖动边框模式，边框可移动调大小,移动调整图片位置,双指放大缩小”
                .circleDimmedLayer(isHeaderCover)//圆形裁剪
                .showCropFrame(!isHeaderCover)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(!isHeaderCover)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isAutoScalePreviewImage(true)// 相册图片是否自己处理缩放，注意glideOverride方法，会影响预览大图的清晰度
                .cutOutQuality(outQuality)//裁剪质量
                .minimumCompressSize(compressSize)//只压缩大于这个KB的图片
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Appends the earlier selection after the new shot so the caller gets the
                        // whole set back; for example, 2 earlier picks plus 1 photo return 3 items
                        // with the photo first.
                        if (selectionData != null) {
                            result.addAll(selectionData);
                        }
                        Intent intent = PictureSelector.putIntentResult(result);
                        setResult(Activity.RESULT_OK, intent);
                        finishAc();
                    }

                    @Override
                    public void onCancel() {
                        setResult(Activity.RESULT_CANCELED);
                        finishAc();
                    }
                });
    }

    /**
     * Video counterpart of useCamera: opens the camera for one video and passes the same crop,
     * compression and preview settings.
     */
    public void useMV() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofVideo())
                .theme(R.style.picture_WeChat_style)// 主题样式设置
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .maxSelectNum(isHeaderCover ? 1 : maxSelectNum)// 最大图片选择数量
                .isUseCustomCamera(false)
                .minSelectNum(1)// 最小选择数量
                .closeAndroidQChangeWH(true)//在Android Q版本上使用PictureSelector时，如果开发者正在使用outputCameraPath属性来指定缓存目录并且使用compress（压缩）功能的话，在压缩某张图片后，会改变宽高值。
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 解决视频无法显示及获取宽高的问题
                .selectionMode(PictureConfig.SINGLE)// 单选
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(开启压缩)、isEnableCrop(开启裁剪)有效,默认处理
                .isEnableCrop(isUCrop || isHeaderCover)//剪切
                .isCompress(true)// 是否压缩
                .compressQuality(compressQuality)//压缩质量,0-100值越大画质越高
                .glideOverride(160, 160)//Glide 加载宽高
                .withAspectRatio(cropX, cropY)//裁剪比例,宽高比
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .freeStyleCropMode(0)//裁剪功能模式，剪切功能模式: 裁剪类型，分别有：PictureConfig.FREESTYLE_CROP_MODE_DEFAULT,PictureConfig.FREESTYLE_CROP_MODE_DYNAMIC， 前者叫“单边框模式，整个图片做缩放固定边框,单指拖动缩放双指放大缩小”，后者叫“拖动边框模式，边框可移动调大小,移动调整图片位置,双指放大缩小”
                .circleDimmedLayer(isHeaderCover)//圆形裁剪
                .showCropFrame(!isHeaderCover)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(!isHeaderCover)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isAutoScalePreviewImage(true)// 相册图片是否自己处理缩放，注意glideOverride方法，会影响预览大图的清晰度
                .cutOutQuality(outQuality)//裁剪质量
                .minimumCompressSize(compressSize)//只压缩大于这个KB的图片
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // As in useCamera, the earlier picks follow the new video in the returned
                        // list.
                        if (selectionData != null) {
                            result.addAll(selectionData);
                        }
                        Intent intent = PictureSelector.putIntentResult(result);
                        setResult(Activity.RESULT_OK, intent);
                        finishAc();
                    }

                    @Override
                    public void onCancel() {
                        setResult(Activity.RESULT_CANCELED);
                        finishAc();
                    }
                });
    }

    /**
     * Every exit goes through here, so closing uses the same fade as the open transition in the
     * actionStart overloads.
     */
    public void finishAc() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 清除缓存,防止手机系统被滥用
     */
    public static void clearCache(Activity activity) {
        // 为了防止SD卡空间被滥用，可以选择手动删除，以避免不必要的手机空间开销
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 清除所有缓存 包含裁剪、压缩后的缓存，注意调用时机必须是不再使用裁剪压缩功能的情况下，否则下次开启有可能会崩溃
            PictureCacheManager.deleteAllCacheDirRefreshFile(activity);
        } else {
            // Without the storage permission nothing is deleted and the request uses code 1;
            // nothing here retries the deletion after a grant, so the caller must call clearCache
            // again.
            PermissionChecker.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes without calling setResult, so the caller receives RESULT_CANCELED with no
        // data, the same as the cancel entry.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAc();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
