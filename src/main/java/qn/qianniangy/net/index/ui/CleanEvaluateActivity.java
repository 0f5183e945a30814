/*
 * Lets the user review a cleaning order with text, a star rating and up to 9 picked media items,
 * then submit it. Tapping submit checks the text and rating, then splits the grid's items: those
 * with id -1 go straight into envUrl through ConfigPrefs.subOssUrl, and the rest are queued in
 * needUploadList. Queued files are uploaded one at a time. Each upload success posts the next path
 * to mHandler, and an empty queue posts the final step. That step trims envUrl and sends the
 * review with ApiImpl.cleanOrderAssess. On success a CleanEvent is posted and the screen closes.
 */
package qn.qianniangy.net.index.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespUpload;
import cn.melvalix.library.network.entity.VoUpload;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.BaseString;
import qn.qianniangy.net.index.entity.CleanEvent;
import qn.qianniangy.net.sub.GlideEngine;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.sub.picture.FullyGridLayoutManager;
import qn.qianniangy.net.sub.picture.GridImageAdapter;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 清洗订单评价
 */
public class CleanEvaluateActivity extends BaseActivity {
    private TextView tv_back;
    private EditText edit_desc;
    private TextView tv_appraise_num;
    private RatingBar rbr_item_store_star;
    private RecyclerView gv_data;
    private GridImageAdapter mAdapter;
    /**
     * Queue of picked items still to upload. It is rebuilt on each submit tap and consumed from
     * the front, one item per upload step.
     */
    private List<LocalMedia> needUploadList;
    /**
     * Replaced in initViews by the launching intent's "order_id" extra. It is sent with the review
     * and carried in the CleanEvent.
     */
    private String order_id = "";

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_clean_evaluate;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        // Reads the order id before any view is set up, so every later request uses the same id.
        order_id = getIntent().getStringExtra("order_id");
        tv_back = (TextView) findViewById(R.id.tv_back);
        edit_desc = (EditText) findViewById(R.id.edit_desc);
        tv_appraise_num = (TextView) findViewById(R.id.tv_appraise_num);
        rbr_item_store_star = (RatingBar) findViewById(R.id.rbr_item_store_star);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogExitEdit();
            }
        });
        findViewById(R.id.tv_clean_evaluate).setOnClickListener(onClickListener);
        // Besides building the grid, this registers the preview-delete broadcast receiver that
        // onDestroy unregisters.
        setGridView();
        /**修改字数*/
        edit_desc.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over a fixed 500; for example, 37
                // characters gives "37/500". This code only displays the 500 and does not use it
                // to limit input.
                int mCurrentNum = s.length();
                tv_appraise_num.setText((mCurrentNum + "/" + 500));
            }
        });

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_clean_evaluate) {
                // Empty text reuses the field's hint as the toast message, so the prompt matches
                // what the field asks for.
                if (TextUtils.isEmpty(edit_desc.getText().toString())) {
                    BaseToast.showToast(mContext, edit_desc.getHint().toString());
                    return;
                }
                // A rating of 0 means no star was set, and the review is refused.
                if (rbr_item_store_star.getRating() == 0) {
                    BaseToast.showToast(mContext, "请对维修服务做出评分");
                    return;
                }
                // Both the queue and envUrl are reset on every tap, so a retry after a failed
                // upload does not keep URLs or files from the previous attempt.
                needUploadList = new ArrayList<>();
                envUrl = "";
                for (LocalMedia localMedia : mAdapter.getData()) {
                    // Items with id -1 are not uploaded; their path is turned into a URL and
                    // prepended. With items A then B, envUrl becomes "B,A,", the reverse of grid
                    // order, with a trailing comma.
                    if (localMedia.getId() == -1) {
                        envUrl = ConfigPrefs.subOssUrl(GlideUtils.getLocalMediaPath(localMedia)) + "," + envUrl;
                    } else {
                        needUploadList.add(localMedia);
                    }
                }
                // The first queued path is removed before the message is sent, so the upload
                // success callback always takes the next remaining item from the front.
                if (needUploadList.size() > 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = 1;
                    msg.obj = GlideUtils.getLocalMediaPath(needUploadList.get(0));
                    needUploadList.remove(0);
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            }
        }
    };
    /**
     * Comma-separated URL list. Each new URL is prepended with a trailing comma, and that last
     * comma is trimmed just before submitting.
     */
    private String envUrl = "";
    /**
     * Drives the upload chain: what 0 uploads the file whose path is in msg.obj, and what 1 ends
     * the chain and submits. Because this Handler is created without a Looper, messages run on the
     * thread that built the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    File file = new File(msg.obj.toString());
                    _requestUpload(file);
                    break;
                case 1:
                    // Closes the loading dialog left open by the uploads, since the upload
                    // onFinish callback does not dismiss it.
                    BaseDialog.dismissDialog();
                    // For example, "u2,u1," becomes "u2,u1". When no media was picked, envUrl
                    // stays "" and is sent as is.
                    if (envUrl.endsWith(",")) {
                        envUrl = envUrl.substring(0, envUrl.length() - 1);
                    }
                    _requestSubmit();
                    break;
            }
        }
    };

    /**
     * Checks the text again because this is also the end of the asynchronous upload chain. The
     * rating is truncated to an int, so 3.5 stars is sent as 3.
     */
    private void _requestSubmit() {
        String content = edit_desc.getText().toString();
        if (TextUtils.isEmpty(content)) {
            BaseToast.showToast(mContext, edit_desc.getHint().toString());
            return;
        }
        int num = (int) rbr_item_store_star.getRating();
        ApiImpl.cleanOrderAssess(mContext, false, content, num, envUrl, order_id, new ApiCallBack<BaseString>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(BaseString baseString) {
                BaseDialog.dismissDialog();
                BaseToast.showToast(mContext, "已提交评价");
                // Tells subscribers that this order was reviewed, with code 0 and the order id,
                // before the screen closes.
                EventBus.getDefault().post(new CleanEvent(0, order_id));
                CleanEvaluateActivity.this.finish();
            }

            @Override
            public void onHandle(BaseString baseString, int requestCode) {
            }

            @Override
            public void onFail(int requestCode) {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }

            @Override
            public void onHandJson(String object) {
            }
        });
    }
    /**
     * 生命周期
     */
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
        super.onDestroy();
        // Pairs with the registration in setGridView, so the receiver does not outlive the
        // activity.
        BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // The hardware back key is consumed and asks for confirmation, the same as the back text
        // button. Other keys keep the default handling.
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
            showDialogExitEdit();
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    private void showDialogExitEdit(){
        // Only the confirm button has a listener, which finishes the screen. Cancel just closes
        // the dialog and keeps the entered text.
        BaseDialog.showDialog(mContext, null, "确定要退出编辑吗？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanEvaluateActivity.this.finish();
            }
        },false);
    }

    /**
     * 图片选择结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is opened with the current grid data as its preselection, so the returned
        // list is the full selection and replaces the adapter's list rather than being added to
        // it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        mAdapter.setList(selectList);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Uploads one file. On success it prepends the returned URL and either posts the next queued
     * path or the final step. A null response or a failure shows a toast and stops the chain,
     * leaving the rest of the queue until the next submit tap rebuilds it. onFinish does nothing,
     * so the loading dialog stays open between chained uploads.
     */
    private void _requestUpload(File file) {
        SysImpl.upload(mContext, false, file, new ApiCallBack<RespUpload>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(RespUpload respUpload) {
                if (respUpload == null) {
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                VoUpload voUpload = respUpload.getData();
                envUrl = voUpload.getUrl() + "," + envUrl;
                if (needUploadList.size() > 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = 1;
                    msg.obj = GlideUtils.getLocalMediaPath(needUploadList.get(0));
                    needUploadList.remove(0);
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onHandle(RespUpload respUpload, int requestCode) {
            }

            @Override
            public void onFail(int requestCode) {
                BaseDialog.dismissDialog();
                BaseToast.showToast(mContext, "文件上传失败");
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }

            @Override
            public void onHandJson(String object) {
            }

        });
    }
    /**
     * The same cap of 9 limits both the picker and the adapter.
     */
    private int maxSelectNum = 9;
    /**
     * 配置Adapter
     */
    private void setGridView() {
        gv_data = (RecyclerView) findViewById(R.id.gv_data);
        // Three-column vertical grid of thumbnails.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        gv_data.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // The current items are passed to the picker so they stay selected when the user
                // adds more.
                PictureSelectActivity.actionStart(CleanEvaluateActivity.this, maxSelectNum, false, true, mAdapter.getData());
            }
        });
        //设置最大张数
        mAdapter.setSelectMax(maxSelectNum);
        gv_data.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            // Preview depends on the item's mime type: video and audio open the library's external
            // players, and anything else opens the image preview at the tapped position over the
            // whole list.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(pictureType);
                switch (mediaType) {
                    case PictureConfig.TYPE_VIDEO:
                        //预览视频
                        PictureSelector.create(CleanEvaluateActivity.this).themeStyle(R.style.picture_default_style)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        //预览音频
                        PictureSelector.create(CleanEvaluateActivity.this)
                                .externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    default:
                        //预览图片
                        PictureSelector.create(CleanEvaluateActivity.this).
                                themeStyle(R.style.picture_default_style)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)//预览图片长按是否可以下载
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });

        // 注册广播
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Deleting in the external preview sends the item's position here. It is removed from
            // the adapter and notifyItemRemoved animates only that cell. Without extras, nothing
            // is removed.
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                // 外部预览删除按钮回调
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int position = extras.getInt("position");
                    BaseToast.showToast(mContext, "删除成功");
                    mAdapter.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }
    };
}
