/*
 * Shows a promotional poster built from the nickname, avatar, QR image, picture and caption passed
 * in the Intent, and lets the user share or save it. Either action renders the ll_bill layout to a
 * bitmap and writes it as a PNG in a background AsyncTask. Saving stops there. Sharing uploads the
 * file through SysImpl.upload, deletes the local copy once a URL returns, and hands that URL to
 * UmShare.shareForLink. A loading dialog covers each step, and onShareResultListener reports the
 * final share outcome with a toast.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.util.DateUtil;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.baseui.util.LogUtil;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespUpload;
import cn.melvalix.library.network.entity.VoUpload;

import java.io.File;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.OnShareResultListener;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.umeng.UmShare;

/**
 * 分享推广
 */
public class SharePubActivity extends BaseActivity {

    private final static String TAG = "plugin-user:SharePubActivity";

    /**
     * These defaults are replaced in handIntent by getStringExtra, which returns null for a
     * missing extra, so any of these fields can end up null.
     */
    private String nickName = "";
    private String avatarUrl = "";
    private String shareQr = "";
    private String shareImage = "";
    private String shareTitle = "";

    private LinearLayout ll_bill;
    private ImageView iv_bill;
    private ImageView iv_er;
    private CircleImageView iv_avatar;
    private TextView tv_nickname;
    private TextView tv_bill_text;
    /**
     * Passes 0 or 1 into ShareBillTask, which forwards it as the shareType argument of
     * shareForLink; saving takes no argument.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_share_wx) {
                new ShareBillTask().execute(0);
            } else if (id == R.id.tv_share_wx_circle) {
                new ShareBillTask().execute(1);
            } else if (id == R.id.tv_share_save) {
                new SaveBillTask().execute();
            }
        }
    };
    /**
     * Share outcome toasts; dismissing here also closes any loading dialog still showing.
     */
    private OnShareResultListener onShareResultListener = new OnShareResultListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResult() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(mContext, "完成分享");
        }

        @Override
        public void onError() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel() {
            BaseDialog.dismissDialog();
            BaseToast.showToast(mContext, "已取消");
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_pub;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        nickName = intent.getStringExtra("nickName");
        avatarUrl = intent.getStringExtra("avatarUrl");
        shareQr = intent.getStringExtra("shareQr");


        shareImage = intent.getStringExtra("shareImage");
        shareTitle = intent.getStringExtra("shareTitle");
    }

    @Override
    protected void initViews() {
        setTitle(true, "分享推广");

        ll_bill = findViewById(R.id.ll_bill);
        iv_bill = findViewById(R.id.iv_bill);
        iv_er = findViewById(R.id.iv_er);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_bill_text = findViewById(R.id.tv_bill_text);

        findViewById(R.id.tv_share_wx).setOnClickListener(onClickListener);
        findViewById(R.id.tv_share_wx_circle).setOnClickListener(onClickListener);
        findViewById(R.id.tv_share_save).setOnClickListener(onClickListener);

        // Each image is loaded against the base URL from ConfigPrefs.getOssUrl together with the
        // path from the Intent.
        ImageTool.loadRemoteImage(mContext, iv_avatar, ConfigPrefs.getOssUrl(), avatarUrl);
        ImageTool.loadRemoteImage(mContext, iv_er, ConfigPrefs.getOssUrl(), shareQr);
        tv_nickname.setText("我是" + nickName);

        // isEmpty is true for both null and "", so a missing extra falls back to the bundled
        // drawable; the caption below follows the same rule.
        if (TextUtils.isEmpty(shareImage)) {
            iv_bill.setImageResource(R.drawable.ic_share_pub);
        } else {
            ImageTool.loadRemoteImage(mContext, iv_bill, ConfigPrefs.getOssUrl(), shareImage);
        }
        if (TextUtils.isEmpty(shareTitle)) {
            tv_bill_text.setText("每天30秒，跟我一起在「千年国医」学习中每天30秒，跟我一起在「千年国医」学习中");
        } else {
            tv_bill_text.setText(shareTitle);
        }

    }

    /**
     * 保存海报
     */
    private class SaveBillTask extends AsyncTask<Void, Integer, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BaseDialog.showDialogLoading(mContext, "正在保存...");
        }

        /**
         * Any exception while rendering or writing turns into a null result, which onPostExecute
         * reports as a save failure.
         */
        @Override
        protected File doInBackground(Void... params) {
            try {
                Bitmap bitmap = ImageTool.convertViewToBitmap(ll_bill);
                // The file name is "qnhl_bill_" plus DateUtil.getTimeMillis(); a value of 12345
                // gives qnhl_bill_12345.png.
                return ImageTool.saveImageToGalleryFile(SharePubActivity.this, bitmap, "qnhl_bill_" + DateUtil.getTimeMillis() + ".png");
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            BaseDialog.updateDialogText("正在保存(" + values[0] + ")...");
        }

        @Override
        protected void onPostExecute(File bill) {
            super.onPostExecute(bill);
            BaseDialog.dismissDialog();
            if (bill == null) {
                BaseToast.showToast(mContext, "保存失败");
            } else {
                BaseToast.showToast(mContext, "已保存到相册");
            }
        }
    }

    /**
     * 生成海报
     */
    private class ShareBillTask extends AsyncTask<Integer, Integer, File> {

        /**
         * Set from the execute argument in doInBackground and read in onPostExecute, which
         * AsyncTask runs after doInBackground returns.
         */
        private int shareType = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BaseDialog.showDialogLoading(mContext, "正在生成海报...");
        }

        @Override
        protected File doInBackground(Integer... params) {
            shareType = params[0];
            try {
                Bitmap bitmap = ImageTool.convertViewToBitmap(ll_bill);
                // Writes the poster the same way as SaveBillTask; this file becomes the upload
                // source.
                return ImageTool.saveImageToGalleryFile(mContext, bitmap, "qnhl_bill_" + DateUtil.getTimeMillis() + ".png");
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            BaseDialog.updateDialogText("正在生成海报(" + values[0] + ")...");
        }

        @Override
        protected void onPostExecute(File bill) {
            BaseDialog.dismissDialog();
            if (bill == null) {
                BaseToast.showToast(mContext, "生成失败");
            } else {
                LogUtil.e("===============", "生成成功:" + bill.getPath());
                LogUtil.e("===============", "生成成功:" + bill.getAbsolutePath());
                // Starts the upload from onPostExecute once a file has been written, carrying the
                // share target along.
                _requestUpload(bill, shareType);
            }
        }
    }


    /**
     * 海报上传
     */
    private void _requestUpload(final File uploadFile, final int shareType) {
        // Stops with a toast if the poster file no longer exists at upload time.
        if (!uploadFile.exists()) {
            BaseToast.showToast(mContext, "文件不存在");
            return;
        }
        SysImpl.upload(mContext, false, uploadFile, new ApiCallBack<RespUpload>() {

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "正在分享...");
            }

            @Override
            public void onHandle(RespUpload response, int code) {
            }

            @Override
            public void onSuccess(RespUpload response) {
                // The loading dialog closes here on success and in onFail on failure.
                BaseDialog.dismissDialog();
                if (response == null) {
                    BaseToast.showToast(mContext, "文件分享失败");
                    return;
                }
                VoUpload detail = response.getData();
                if (detail == null) {
                    BaseToast.showToast(mContext, "文件分享失败");
                    return;
                }
                String url = detail.getUrl();
                LogUtil.e(TAG, "分享图片：" + url);
                // The local poster is deleted only after a URL arrives; on any failure the file is
                // left where it was written.
                if (uploadFile.exists()) {
                    uploadFile.delete();
                }
                // Shares a link to the uploaded image URL. The title is "Hi,我是" plus nickName, and
                // the caption is the fixed text, not shareTitle.
                UmShare.shareForLink(mContext, shareType, R.drawable.ic_share_pub, "Hi,我是" + nickName, "每天30秒，跟我一起在「千年国医」学习中每天30秒，跟我一起在「千年国医」学习中", url, onShareResultListener);
            }

            @Override
            public void onFail(int code) {
                BaseDialog.dismissDialog();
                BaseToast.showToast(mContext, "文件分享失败");
            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onFinish() {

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
    protected int getFragmentContentId() {
        return 0;
    }
}
