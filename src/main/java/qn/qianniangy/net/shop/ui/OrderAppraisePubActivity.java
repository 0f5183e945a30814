/*
 * Lets the user review one ordered goods item with text and up to nine photos or videos, then
 * posts the review. The goods item and order id come from the launching intent. The media grid is
 * filled by the picker's activity result and trimmed by a preview-delete broadcast. Submitting
 * runs a chain: the click handler splits the media into already-uploaded and pending lists, and
 * the handler uploads pending files one at a time. Each upload success queues the next file, and
 * the final message trims the URL list and calls _requestSubmit, with needUploadList and envUrl
 * carrying state across the whole chain.
 */
package qn.qianniangy.net.shop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.RespUpload;
import cn.melvalix.library.network.entity.VoUpload;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.adapter.ChooseGoodsAdapter;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.VoOrderGoods;
import qn.qianniangy.net.shop.listener.OnChooseGoodsListener;
import qn.qianniangy.net.sub.GlideEngine;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.sub.picture.FullyGridLayoutManager;
import qn.qianniangy.net.sub.picture.GridImageAdapter;
import qn.qianniangy.net.umeng.UmApp;

/**
 * Des:订单评价发布
 */
public class OrderAppraisePubActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:OrderAppraisePubActivity";
    private RelativeLayout rl_add_pic; // 选择图片区域
    private RelativeLayout rl_add_movie; // 选择视频区域
    private FullGridView gv_goods; // 订单商品列表
    private ChooseGoodsAdapter goodsAdapter; // 订单商品适配器
    private List<VoOrderGoods> goodsList = new ArrayList<>(); // 订单商品列表
    /**
     * Goods item whose ids go into the submitted review; it is set to the first list item in
     * initGoodsList and changed by chooseGoodsListener.
     */
    private VoOrderGoods selectGoods; // 被选中商品
    /**
     * Order id sent with the review; handIntent overwrites this default, and getStringExtra yields
     * null when the extra is absent.
     */
    private String orderId = "";
    private VoOrderGoods goodsInfo; // 订单商品信息
    private EditText edit_desc; // 评价描述

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_appraise_pub;
    }

    @Override
    protected void handIntent(Intent intent) {
        orderId = intent.getStringExtra("orderId");
        Serializable goodsObj = intent.getSerializableExtra("goodsInfo");
        // Without a goodsInfo extra, goodsInfo stays null, the goods list stays empty and
        // submitting stops at the selectGoods check.
        if (goodsObj != null) {
            goodsInfo = (VoOrderGoods) goodsObj;
        }
    }

    @Override
    protected void initViews() {
        //头部初始化
        setTitle(true, "发布评价");
        // The toolbar back button goes through the same exit confirmation as the hardware back
        // key.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogExitEdit();
            }
        });
        //基本控件初始化
        rl_add_pic = (RelativeLayout) findViewById(R.id.rl_add_pic);
        rl_add_pic.setOnClickListener(onClickListener);
        rl_add_movie = (RelativeLayout) findViewById(R.id.rl_add_movie);
        rl_add_movie.setOnClickListener(onClickListener);
        gv_goods = (FullGridView) findViewById(R.id.gv_goods);
        gv_goods.setCacheColorHint(Color.TRANSPARENT);
        gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        edit_desc = (EditText) findViewById(R.id.edit_desc);
        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
        // initGoodsList has to run after gv_goods is looked up, since it attaches the adapter to
        // that view.
        initGoodsList();
        //设置图片列表
        setGridView();
    }

    /**
     * 商品选择列表
     */
    private void initGoodsList() {
        // Each call appends goodsInfo again; it runs once from initViews, so the list holds at
        // most one item.
        if (goodsInfo != null) {
            goodsList.add(goodsInfo);
        }
        if (goodsList != null && goodsList.size() > 0) {
            // On the first build the first item is preselected, so with a single goods item the
            // user never has to tap one.
            if (goodsAdapter == null) {
                goodsAdapter = new ChooseGoodsAdapter(mContext, goodsList);
                goodsAdapter.setListener(chooseGoodsListener);
                gv_goods.setAdapter(goodsAdapter);
                selectGoods = goodsList.get(0);
                goodsAdapter.setCurrent(0);
            } else {
                goodsAdapter.setData(goodsList);
            }
        }
    }

    private OnChooseGoodsListener chooseGoodsListener = new OnChooseGoodsListener() {
        @Override
        public void onChooseGoods(int position, VoOrderGoods info) {
            // With one item it is already selected at creation, so taps are ignored.
            if (goodsList.size() == 1) {
                return;
            }
            // The loop only matches the index equal to position; a position outside the list
            // leaves selectGoods unchanged, while setCurrent below still runs.
            for (int i = 0; i < goodsList.size(); i++) {
                VoOrderGoods goods = goodsList.get(i);
                if (i == position) {
                    selectGoods = goods;
                    break;
                }
            }
            goodsAdapter.setCurrent(position);
        }
    };

    /**
     * 提交评价
     */
    private void _requestSubmit() {
        // Same checks as the submit click, so this method also guards itself when reached through
        // the upload chain.
        if (selectGoods == null) {
            BaseToast.showToast(mContext, "请选择您要评价的商品");
            return;
        }
        String content = edit_desc.getText().toString();
        if (TextUtils.isEmpty(content)) {
            BaseToast.showToast(mContext, edit_desc.getHint().toString());
            return;
        }
        // One review entry: score is fixed at 5, and uploaded_pic_list is envUrl as built by the
        // upload chain, comma-separated with the trailing comma removed.
        Map<String, Object> map = new HashMap<>();
        map.put("order_detail_id", selectGoods.getOrderDetailId());
        map.put("goods_id", selectGoods.getGoodsId());
        map.put("score", 5);
        map.put("uploaded_pic_list", envUrl);
        map.put("content", content);
        List<Map<String, Object>> mapList = new ArrayList<>();
        mapList.add(map);
        Gson gson = new Gson();
        // The entry is wrapped in a list before serialising, so the JSON is an array holding one
        // object.
        String json = gson.toJson(mapList);
        ApiImpl.saveGoodsComment(mContext, false, orderId, json, new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onHandle(RespNoData result, int what) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            // Nothing is done here on failure; the screen stays open with its input intact.
            @Override
            public void onFail(int what) {

            }

            @Override
            public void onSuccess(RespNoData result) {
                BaseToast.showToast(mContext, "已提交评价");
                // The screen closes only after the server reports success.
                finish();
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in setGridView; the action string has to match for the
        // receiver to be removed.
        BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        super.onDestroy();
    }

    //监听返回按钮，弹出退出编辑确认框
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed; other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showDialogExitEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDialogExitEdit() {
        // Only the confirm button gets a listener, which finishes the activity; the cancel side is
        // passed null.
        BaseDialog.showDialog(mContext, null,
                "确定要退出编辑吗？", "取消", "确定", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, false);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_submit) {
                if (selectGoods == null) {
                    BaseToast.showToast(mContext, "请选择您要评价的商品");
                    return;
                }
                String content = edit_desc.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    BaseToast.showToast(mContext, edit_desc.getHint().toString());
                    return;
                }
                // Both fields are reset on every tap, so an earlier run, including a failed one,
                // leaves no URLs or pending files behind.
                needUploadList = new ArrayList<>();
                envUrl = "";
                for (LocalMedia media : mAdapter.getData()) {
                    // id 为 -1 的是已上传的文件，直接拼接地址
                    if (media.getId() == -1) {
                        // Already-uploaded paths go through ConfigPrefs.subOssUrl and are
                        // prepended, so envUrl ends with a comma and lists items in reverse grid
                        // order; for example, grid items A then B give "B,A,".
                        envUrl = ConfigPrefs.subOssUrl(GlideUtils.getLocalMediaPath(media)) + "," + envUrl;
                    } else {
                        needUploadList.add(media);
                    }
                }
                // Submission needs at least one item still to upload; items with id -1 alone do
                // not pass this check.
                if (needUploadList == null || needUploadList.size() == 0) {
                    BaseToast.showToast(mContext, "请拍摄评价图片/视频");
                    return;
                }
                if (needUploadList.size() > 0) {
                    // The first pending file is removed from the list before sending, so the
                    // handler only uploads it and the success callback takes the next one.
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = 1;
                    message.obj = GlideUtils.getLocalMediaPath(needUploadList.get(0));
                    needUploadList.remove(0);
                    mHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            }
        }
    };
    private List<LocalMedia> needUploadList; // 图片/视频列表
    private String envUrl = ""; // 评价图片列表
    /**
     * A Handler made without a Looper argument binds to the creating thread's looper, here the
     * main thread, so uploads start and submit runs in sequence on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String clipPath = "";
            switch (msg.what) {
                case 0:
                    // The loading dialog is re-shown for each file and stays up until a failure or
                    // message 1 dismisses it.
                    BaseDialog.showDialogLoading(mContext, "请稍候...");
                    clipPath = msg.obj.toString();
                    File uploadFile = new File(clipPath);
                    _requestUpload(uploadFile);
                    break;
                case 1:
                    BaseDialog.dismissDialog();
                    // Removes the one trailing comma left by prepending; for example, "B,A,"
                    // becomes "B,A", and an empty envUrl passes through unchanged.
                    if (envUrl.endsWith(",")) {
                        envUrl = envUrl.substring(0, envUrl.length() - 1);
                    }
                    // _requestSubmit then shows its own loading dialog in onStart.
                    _requestSubmit();
                    break;
                default:
                    break;
            }
        }
    };

    private void _requestUpload(File file) {
        SysImpl.upload(mContext, false, file, new ApiCallBack<RespUpload>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onHandle(RespUpload result, int what) {

            }

            // On failure the chain stops and needUploadList keeps the remaining files, but the
            // next submit tap rebuilds it from the grid.
            @Override
            public void onFail(int what) {
                BaseDialog.dismissDialog();
                BaseToast.showToast(mContext, "文件上传失败");
            }

            @Override
            public void onSuccess(RespUpload result) {
                // Dismisses the loading dialog from what 0 before returning.
                if (result == null) {
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                VoUpload uploadInfo = result.getData();
                if (null == uploadInfo || TextUtils.isEmpty(uploadInfo.getUrl())) {
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                // Each new URL is prepended with a trailing comma, the same format as the
                // already-uploaded entries, so the strip in message 1 covers both.
                envUrl = uploadInfo.getUrl() + "," + envUrl;
                // Continues the chain: take and send the next pending file, or send message 1 to
                // submit once the list is empty.
                if (needUploadList.size() > 0) {
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = 1;
                    message.obj = GlideUtils.getLocalMediaPath(needUploadList.get(0));
                    needUploadList.remove(0);
                    mHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onHandJson(String json) {

            }
        });
    }

    /**
     * Used both as the adapter's limit and as the picker's limit.
     */
    private int maxSelectNum = 9; //可选择图片的最大数量
    private GridImageAdapter mAdapter;
    private RecyclerView gv_data;

    private void setGridView() {
        gv_data = (RecyclerView) findViewById(R.id.gv_data);
        // Three columns in a vertical grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        gv_data.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // isAllowAll turns false when any selected item has a duration above zero, such as
                // a video, and it is passed to PictureSelectActivity together with the current
                // selection.
                boolean isAllowAll = true;
                List<LocalMedia> data = mAdapter.getData();
                if (data != null && data != null && data.size() > 0) {
                    for (LocalMedia media : data) {
                        if (media != null && media.getDuration() > 0) {
                            isAllowAll = false;
                        }
                    }
                }
                //设置可选类型
                PictureSelectActivity.actionStart(OrderAppraisePubActivity.this, maxSelectNum, isAllowAll, true,
                        mAdapter.getData());
            }
        });
        mAdapter.setSelectMax(maxSelectNum);
        gv_data.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            // position indexes the same list that is handed to the image preview.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                // The mime type picks the viewer: video and audio open the external players, and
                // everything else opens the image preview at the tapped position.
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    case PictureConfig.TYPE_VIDEO: // 视频
                        // AndroidQToPath is used when it is non-empty; otherwise the original path
                        // is used.
                        PictureSelector.create(OrderAppraisePubActivity.this).themeStyle(R.style.picture_default_style).externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    case PictureConfig.TYPE_AUDIO: // 音频
                        // A content URI path is swapped for AndroidQToPath, and a plain path is
                        // used as is.
                        PictureSelector.create(OrderAppraisePubActivity.this).externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    default:
                        // 预览图片
                        PictureSelector.create(OrderAppraisePubActivity.this).themeStyle(R.style.picture_default_style) // xml设置主题
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 指定请求的屏幕方向
                                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                                .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
        //注册监听
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                    //外部预览删除按钮回调
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // getInt returns 0 when the key is missing, so in that case the first item
                        // is removed.
                        int position = extras.getInt("position");
                        BaseToast.showToast(mContext, "删除成功");
                        // Removing and then notifying with the same position keeps the grid's item
                        // animation in step with the adapter's list.
                        mAdapter.remove(position);
                        mAdapter.notifyItemRemoved(position);
                    }
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results leave the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // CHOOSE_REQUEST is the request code this screen handles for picker results. The returned
                // list replaces the grid contents entirely and does not append to them.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // A null result leaves the grid as it was.
                    if (selectList != null) {
                        mAdapter.setList(selectList);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
