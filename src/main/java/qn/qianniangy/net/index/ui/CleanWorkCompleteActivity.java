/*
 * Collects photos and videos for a cleaning order's completion evaluation and submits their URLs.
 * The picker result fills a three-column GridImageAdapter. On submit, items with id -1 go straight
 * into envUrl, and the rest are queued and uploaded one at a time. In mHandler, what 0 uploads the
 * head of needUploadList; each upload success prepends the returned URL and posts the next what 0,
 * or what 1 once the queue is empty, which trims envUrl and calls _requestSubmit. A broadcast
 * receiver registered in setGridView and unregistered in onDestroy removes items deleted in the
 * preview, and both back paths ask before closing.
 */
package qn.qianniangy.net.index.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
 * 完工评价
 */
public class CleanWorkCompleteActivity extends BaseActivity {

    /**
     * Read from the "order_id" intent extra in initViews and sent together with envUrl on submit;
     * getStringExtra gives null when the extra is absent.
     */
    private String order_id = "";
    private TextView tv_back;
    private RecyclerView gv_data;
    /**
     * Queue of locally picked items still to upload, rebuilt on each submit tap and drained from
     * the front, one item per upload round.
     */
    private List<LocalMedia> needUploadList;
    private GridImageAdapter mAdapter; //图片处理
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_clean_evaluate) {
                // Each tap starts over: the queue and envUrl are reset here, so a repeated tap
                // rebuilds both from the current grid.
                needUploadList = new ArrayList<LocalMedia>();
                envUrl = "";
                for (LocalMedia localMedia : mAdapter.getData()) {
                    // Such items are not queued; their path, passed through ConfigPrefs.subOssUrl,
                    // is prepended to envUrl with a trailing comma.
                    if (localMedia.getId() == -1) {//默认图片没有ID
                        envUrl = ConfigPrefs.subOssUrl(GlideUtils.getLocalMediaPath(localMedia)) + "," + envUrl;
                        continue;
                    }
                    needUploadList.add(localMedia);
                }
                // Submission needs at least one newly picked item, so a grid holding only id -1
                // items shows the prompt toast and sends nothing; otherwise the first item is
                // dequeued here and each later one by the upload success callback.
                if (needUploadList != null && needUploadList.size() != 0) {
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
                } else {
                    BaseToast.showToast(mContext, "请拍摄评价图片/视频");
                }
            }
        }
    };
    /**
     * Comma-joined URL list built by prepending, so it ends up reversed: with grid [A (id -1, path
     * P), B, C] the loop gives "P,", the uploads of B and C make "uB,P," then "uC,uB,P,", and case
     * 1 trims the final comma to "uC,uB,P".
     */
    private String envUrl = "";

    /**
     * Runs the upload chain on the main thread: what 0 carries a local file path in obj and
     * uploads that file, and what 1 ends the chain and submits. A new message is posted only from
     * an upload success, so uploads run strictly one after another.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The loading dialog is shown again for every file; it is dismissed only in
                    // case 1 or on an upload failure.
                    BaseDialog.showDialogLoading(mContext, "请稍候...");
                    _requestUpload(new File(msg.obj.toString()));
                    break;
                case 1:
                    BaseDialog.dismissDialog();
                    // Strips the comma left by the last prepend before the list is submitted.
                    if (envUrl.endsWith(",")) {
                        envUrl = envUrl.substring(0, envUrl.length() - 1);
                    }
                    _requestSubmit();
                    break;

            }
        }
    };
    /**
     * Passed to the adapter as its selection cap and to the picker launch as its limit.
     */
    private int maxSelectNum = 9;
    /**
     * Handles the picker library's preview-delete broadcast by removing the grid item at the
     * "position" extra; a broadcast without extras is ignored.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int positionForRemove = extras.getInt("position");
                    BaseToast.showToast(mContext, "删除成功");
                    mAdapter.remove(positionForRemove);
                    mAdapter.notifyItemRemoved(positionForRemove);
                }
            }
        }
    };

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        order_id = getIntent().getStringExtra("order_id");
        tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogExitEdit();
            }
        });
        findViewById(R.id.tv_clean_evaluate).setOnClickListener(onClickListener);
        setGridView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_work_complete;
    }

    /**
     * Sends envUrl with order_id; its onStart and onFinish show and dismiss a loading dialog of
     * their own. On success it posts CleanEvent(1, "") on the default EventBus and then closes the
     * screen.
     */
    private void _requestSubmit() {
        ApiImpl.cleanOrderScrip(mContext, false, envUrl, order_id, new ApiCallBack<BaseString>() {

            @Override
            public void onSuccess(BaseString resp) {
                BaseToast.showToast(mContext, "提交成功");
                EventBus.getDefault().post(new CleanEvent(1, ""));
                finish();
            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(BaseString resp, int code) {
            }

            @Override
            public void onUpProgress(long current, long total, float percent, long speed) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmApp.onResume(CleanWorkCompleteActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(CleanWorkCompleteActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Uses the same action string that setGridView registered the receiver with.
        BroadcastManager.getInstance(CleanWorkCompleteActivity.this)
                .unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the back key's down event and shows the confirmation dialog in place of
        // the default close; other keys fall through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            showDialogExitEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDialogExitEdit() {
        // Only the confirm button gets a listener, which finishes the activity; the cancel button
        // is given null.
        BaseDialog.showDialog(mContext, null, "确定要退出编辑吗？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:  //视频图片
                    // The picker result replaces the whole grid list rather than appending to it,
                    // and the picker is launched with the current grid items; canceled results and
                    // other request codes leave the grid unchanged.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        mAdapter.setList(selectList);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }


    /*********************************************图片处理**********************************************/

    private void _requestUpload(File limg) {
        // An upload failure or a null response dismisses the loading dialog from case 0, shows a
        // toast and ends the chain.
        SysImpl.upload(mContext, false, limg, new ApiCallBack<RespUpload>() {

            @Override
            public void onSuccess(RespUpload resp) {
                if (resp == null) {
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                VoUpload vo = resp.getData();
                // Prepends the returned URL; see envUrl for the resulting order.
                envUrl = vo.getUrl() + "," + envUrl;
                //再去遍历获取数据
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
            public void onFail(int code) {
                BaseDialog.dismissDialog();
                BaseToast.showToast(mContext, "文件上传失败");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespUpload resp, int code) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long current, long total, float percent, long speed) {
            }
        });
    }

    /**
     * 设置GridView参数，绑定数据
     */
    private void setGridView() {
        gv_data = this.findViewById(R.id.gv_data);
        // Three columns, vertical scrolling.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(CleanWorkCompleteActivity.this, 3, GridLayoutManager.VERTICAL, false);
        gv_data.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(CleanWorkCompleteActivity.this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Opens the picker with the selection cap and the current grid items.
                PictureSelectActivity.actionStart(CleanWorkCompleteActivity.this, maxSelectNum, false, true, mAdapter.getData());
            }
        });
        mAdapter.setSelectMax(maxSelectNum);
        gv_data.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(( v, position) -> {
                List data = mAdapter.getData();
                // The size guard skips taps while the grid holds no items.
                if (data.size() > 0) {
                    LocalMedia media = (LocalMedia) data.get(position);
                    // TYPE_VIDEO is previewed as video, TYPE_AUDIO as audio; anything else opens the image
                    // gallery at the tapped position.
                    int mediaType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mediaType) {
                        case PictureConfig.TYPE_VIDEO:
                            //预览视频
                            PictureSelector.create(this).themeStyle(R.style.picture_default_style).externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            //预览音频
                            PictureSelector.create(this).externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                            break;
                        default:
                            //预览图片
                            PictureSelector.create(this)
                                    .themeStyle(R.style.picture_default_style)
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .isNotPreviewDownload(true)
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(position, data);
                            break;
                    }
                }
        });
        // Registered once per initViews call and unregistered in onDestroy.
        BroadcastManager.getInstance(CleanWorkCompleteActivity.this)
                .registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

}
