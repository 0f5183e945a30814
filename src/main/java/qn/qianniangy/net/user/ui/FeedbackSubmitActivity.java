/*
 * Collects feedback text, a contact number and up to nine pictures. It uploads the pictures one at
 * a time and then sends everything in one request. A submit tap fills needUploadList and seeds
 * envUrl with pictures that need no upload. mHandler then runs a chain: message 0 uploads the next
 * file, and that upload's success posts the following message, until message 1 trims envUrl and
 * calls _requestSubmit. The grid is replaced by the picker result in onActivityResult and shrunk
 * by the external preview's delete broadcast. Leaving by the back button or the back key goes
 * through a confirmation dialog.
 */
package qn.qianniangy.net.user.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.RespUpload;
import cn.melvalix.library.network.entity.VoUpload;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.sub.GlideEngine;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.sub.picture.FullyGridLayoutManager;
import qn.qianniangy.net.sub.picture.GridImageAdapter;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.api.ApiImpl;

public class FeedbackSubmitActivity extends BaseActivity {
    private static final String TAG = "plugin-user:FeedbackSubmitActivity";
    private RecyclerView gv_data;
    private EditText edit_content;
    private EditText edit_mobile;
    private List<LocalMedia> needUploadList;
    /**
     * One listener serves both the title's right button and the submit button, told apart by view
     * id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.btn_right == id) {
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                intent.putExtra("feedType", 2);
                intent.putExtra("title", "意见反馈");
                startActivity(intent);
            } else if (R.id.btn_submit == id) {
                // Both fields are required. Each toast reuses the field's hint as its prompt, so
                // editing a hint also changes this message.
                if (TextUtils.isEmpty(edit_content.getText().toString())) {
                    BaseToast.showToast(mContext, edit_content.getHint().toString());
                    return;
                }

                if (TextUtils.isEmpty(edit_mobile.getText().toString())) {
                    BaseToast.showToast(mContext, edit_mobile.getHint().toString());
                    return;
                }

                // Reset on every tap so a repeated submit carries no URLs or pending files from an
                // earlier attempt.
                needUploadList = new ArrayList<>();
                envUrl = "";
                List<LocalMedia> dataList = mAdapter.getData();
                for (LocalMedia media : dataList) {
                    if (media.getId() == -1) {//id 为 -1 的图片不再上传，直接拼接其地址
                        String localMediaPath = GlideUtils.getLocalMediaPath(media);
                        // Each URL is prepended with a trailing comma, so items A then B give ""
                        // to "A," to "B,A,". Message 1 later strips the final comma.
                        envUrl = ConfigPrefs.subOssUrl(localMediaPath) + "," + envUrl;
                    } else {
                        needUploadList.add(media);
                    }
                }

                // Starts the chain with the first pending file and removes it at once, so the list
                // only ever holds files not yet sent. With nothing to upload, message 1 goes
                // straight to the submit.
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
     * Holds URLs in reverse order of handling, with a trailing comma until message 1 removes it.
     */
    private String envUrl = "";//图片地址，逗号分隔
    /**
     * The Handler is built without a Looper argument, so it binds to the thread constructing the
     * activity. Message 0 carries a file path in obj, and message 1 finishes the chain.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The loading dialog is shown again for each file in turn and dismissed by
                    // message 1, the submit's onFinish or a failed upload.
                    BaseDialog.showDialogLoading(mContext, "请稍候...");
                    _requestUpload(new File(msg.obj.toString()));
                    break;
                case 1:
                    BaseDialog.dismissDialog();
                    // Removes one trailing comma, so "B,A," becomes "B,A". An empty envUrl stays
                    // "".
                    if (envUrl.endsWith(",")) {
                        envUrl = envUrl.substring(0, envUrl.length() - 1);
                    }
                    _requestSubmit();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback_submit;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected void initViews() {
        setTitle(true, "意见反馈");

        //返回
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogExitEdit();
            }
        });

        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("反馈列表");
        btn_right.setOnClickListener(onClickListener);

        gv_data = findViewById(R.id.gv_data);
        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
        edit_content = findViewById(R.id.edit_content);
        edit_mobile = findViewById(R.id.edit_mobile);

        setGridView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On back key down the dialog is shown and the event is consumed. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            showDialogExitEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @Title: showDialogExitEdit
     * @Description:弹出是否退出编辑对话框
     */
    private void showDialogExitEdit() {
        // Only the confirm button has a listener, and it finishes the activity. The cancel button
        // gets null and just closes the dialog.
        BaseDialog.showDialog(mContext, null, "确定要退出编辑吗？",
                "取消", "确定", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's CHOOSE_REQUEST with RESULT_OK is handled. The returned list replaces
        // the adapter's data whole, because the picker was opened with the current data.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (null != selectList) {
                mAdapter.setList(selectList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @Title: _requestUpload
     * @Description:文件上传
     * @param: file
     */
    private void _requestUpload(File file) {
        // Uploads a single file. Only onSuccess continues the chain, and onFail ends it with a
        // message.
        SysImpl.upload(mContext, false, file, new ApiCallBack<RespUpload>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespUpload data, int code) {

            }

            @Override
            public void onSuccess(RespUpload data) {
                // A null response toasts and returns without posting a message, so no further
                // uploads and no submit follow from this tap.
                if (data == null) {
                    //文件上传失败
                    BaseDialog.dismissDialog();
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                VoUpload info = data.getData();
                // Prepends the returned URL the same way the id -1 branch does, keeping one
                // comma-separated string.
                envUrl = info.getUrl() + "," + envUrl;
                // Repeats the step from the submit click: take the next file, drop it from the
                // list and post 0. When the list is empty, post 1 to submit.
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
            public void onUpProgress(long currentLength, long totalLength, float progress, long networkSpeed) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * @Title: _requestSubmit
     * @Description:提交反馈请求
     */
    private void _requestSubmit() {
        // Mobile and content are read from the fields now, at the end of the chain, so edits made
        // during uploads are what gets sent.
        ApiImpl.feedBackSave(mContext, false, edit_mobile.getText().toString(), edit_content.getText().toString(), envUrl, new ApiCallBack<RespNoData>() {

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onSuccess(RespNoData data) {
                // A null response does nothing, and the user stays on the page with the input
                // intact.
                if (data == null) {
                    return;
                }
                // Code 0 is treated as success: toast and close. Any other code keeps the page
                // open so the user can resubmit.
                if (data.getCode() == 0) {
                    BaseToast.showToast(mContext, "已提交");
                    FeedbackSubmitActivity.this.finish();
                } else {
                    BaseToast.showToast(mContext, "提交失败");
                }

            }

            @Override
            public void onHandle(RespNoData data, int code) {

            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onUpProgress(long currentLength, long totalLength, float progress,
                                     long networkSpeed) {

            }
        });
    }

    //******************************************以下为照片选择功能******************************************

    private GridImageAdapter mAdapter;// 照片选择的adapter
    /**
     * Given to the adapter and to the picker in onAddPicClick as their limit.
     */
    private int maxSelectNum = 9;// 图片最大可选数量

    /**
     * @Title: setGridView
     * @Description:设置照片选择
     */
    private void setGridView() {
        // A vertical grid with three columns.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        gv_data.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {

            @Override
            public void onAddPicClick() {
                // Passes the current list to the picker, whose result in onActivityResult then
                // replaces it.
                PictureSelectActivity.actionStart(FeedbackSubmitActivity.this, maxSelectNum, mAdapter.getData());
            }
        });
        mAdapter.setSelectMax(maxSelectNum);
        gv_data.setAdapter(mAdapter);

        // Tapping a picture opens the external preview at that index. Deleting there sends the
        // broadcast that broadcastReceiver handles.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_WeChat_style)
                        .setPictureStyle(PictureParameterStyle.ofNewStyle())
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
        // 注册外部预览图片删除按钮回调
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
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
        BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        super.onDestroy();
    }

    /**
     * 删除图片回调接收
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or empty action is ignored before the action is compared.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                Bundle extras = intent.getExtras();
                if (null != extras) {
                    // Bundle.getInt returns 0 for a missing key, so a broadcast without "position"
                    // removes the first picture.
                    int position = extras.getInt("position");
                    BaseToast.showToast(mContext, "删除成功");
                    mAdapter.remove(position);
                    // notifyItemRemoved updates only that cell instead of redrawing the whole
                    // grid.
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }
    };
}
