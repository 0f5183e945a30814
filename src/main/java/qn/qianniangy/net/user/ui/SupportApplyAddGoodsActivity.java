/*
 * Edits one supplier product (picture, name, description) and hands it back to the calling screen
 * as a result. The intent may carry an existing product plus a tag and position, and initViews
 * prefills the form from it. Tapping the picture opens a picker when no uploaded URL is held, or a
 * preview otherwise. A picked file is shown locally at once and uploaded, and remoteUrl is set
 * only when the upload succeeds. Saving checks the name, the uploaded URL and the description,
 * writes them into the product and returns it with result code 888.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespUpload;
import cn.melvalix.library.network.entity.VoUpload;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.entity.VoSupplierProduct;

public class SupportApplyAddGoodsActivity extends BaseActivity {
    private static final String TAG = "plugin-user:SupportApplyAddGoodsActivity";
    /**
     * Product being edited, or null when a new one is being added; saveGoods creates it in that
     * case.
     */
    private VoSupplierProduct vo;
    /**
     * Sent back unchanged with the result; when it is 1, the position is sent back too.
     */
    private int tag = 0;
    private int position = 0;
    private SelectableRoundedImageView iv_goods;
    private InputEditText edit_goods_name;
    private InputEditText edit_goods_desc;
    private ImageView iv_delete;
    /**
     * Uploaded picture path, loaded together with the OSS base URL; empty or null means there is
     * no picture, which decides what a tap on the picture does and blocks saving.
     */
    private String remoteUrl;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_supplier_addgoods;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // Both default to 0 when the caller sends no extra.
        tag = intent.getIntExtra("tag", 0);
        position = intent.getIntExtra("position", 0);
        Serializable serializable = intent.getSerializableExtra("vo");
        if (serializable != null) {
            vo = (VoSupplierProduct) serializable;
        }
    }

    @Override
    protected void initViews() {
        setTitle(true, "编辑产品");
        iv_goods = findViewById(R.id.iv_goods);
        iv_goods.setOnClickListener(onClickListener);
        edit_goods_name = findViewById(R.id.edit_goods_name);
        edit_goods_desc = findViewById(R.id.edit_goods_desc);
        iv_delete = findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(onClickListener);
        findViewById(R.id.btn_save).setOnClickListener(onClickListener);


        // With an existing product the stored picture counts as uploaded, so the delete button is
        // shown and a tap previews instead of picking.
        if (vo != null) {
            remoteUrl = vo.getPic();
            ImageTool.loadRemoteImage(mContext, iv_goods, ConfigPrefs.getOssUrl(), remoteUrl);
            iv_delete.setVisibility(View.VISIBLE);

            edit_goods_name.setText(vo.getName());
            edit_goods_desc.setText(vo.getDescription());
        } else {
            ImageTool.loadLoalImage(mContext, iv_goods, R.drawable.ic_pic_add);
            iv_delete.setVisibility(View.INVISIBLE);
        }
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

    /**
     * Wraps the single URL in a list and opens the previewer at index 0, passing the OSS base so
     * the previewer can resolve the path.
     */
    private void startPreview(String url) {
        List<String> urls = new ArrayList<>();
        urls.add(url);
        Intent intent = new Intent(mContext, PreviewActivity.class);
        intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
        intent.putExtra("urls", (Serializable) urls);
        intent.putExtra("currentPosition", 0);
        startActivity(intent);
    }

    /**
     * Checks run in the order name, picture, description; the first one that fails shows a toast
     * (the field hint for text fields) and nothing is returned. Because remoteUrl is set only
     * after a successful upload, saving is refused while an upload is still running or after it
     * failed.
     */
    private void saveGoods() {
        String goodsName = edit_goods_name.getText().toString();
        if (TextUtils.isEmpty(goodsName)) {
            BaseToast.showToast(mContext, edit_goods_name.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(remoteUrl)){
            BaseToast.showToast(mContext,"请上传产品图片");
            return;
        }

        String goodsDesc = edit_goods_desc.getText().toString();
        if (TextUtils.isEmpty(goodsDesc)) {
            BaseToast.showToast(mContext, edit_goods_desc.getHint().toString());
            return;
        }

        if (vo == null) {
            vo = new VoSupplierProduct();
        }
        vo.setName(goodsName);
        vo.setDescription(goodsDesc);
        vo.setPic(remoteUrl);
        Intent intent = new Intent(mContext, SupplierApplyActivity.class);
        intent.putExtra("vo", vo);
        intent.putExtra("tag", tag);
        // Position is only meaningful to the caller for tag 1, so it is added only in that case.
        if (tag == 1) {
            intent.putExtra("position", position);
        }
        // The caller must test for result code 888, not RESULT_OK.
        setResult(888, intent);
        finish();

    }

   private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.iv_goods) {
                // Picker request code 1 is used when no picture is held; otherwise the current
                // picture is previewed.
                if(TextUtils.isEmpty(remoteUrl)){
                    PictureSelectActivity.actionStart(SupportApplyAddGoodsActivity.this, 1);
                }else{
                   startPreview(remoteUrl);
                }
            } else if (vId == R.id.iv_delete) {
                // Clearing the URL makes the next tap open the picker and makes saving require a
                // new upload.
                remoteUrl="";
                iv_delete.setVisibility(View.INVISIBLE);
                ImageTool.loadLoalImage(mContext,iv_goods,R.drawable.ic_pic_add);

            } else if (vId == R.id.btn_save) {
                saveGoods();
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                if (mediaList != null) {
                    // Only the first selected item is used.
                    LocalMedia media = mediaList.get(0);
                    // The upload starts and the local image is shown right away; if the upload
                    // fails, onFail puts the placeholder back.
                    _requestUpload(new File(GlideUtils.getLocalMediaPath(media)));
                    GlideUtils.loadImageRounded(this, media, iv_goods, 6);
                }
            }
        }
    }

    private void _requestUpload(final File uploadFile) {
        // If the file is missing, the toast is shown and any open dialog is closed before
        // returning, so no request is made.
        if (!uploadFile.exists()) {
            BaseToast.showToast(mContext, "文件不存在");
            BaseDialog.dismissDialog();
            return;
        }

        SysImpl.upload(mContext, false, uploadFile, new ApiCallBack<RespUpload>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onSuccess(RespUpload respUpload) {
                // A null response or null data leaves remoteUrl unchanged, so the form still
                // counts as having no picture.
                if (respUpload == null) {
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                // Only the URL string is kept from the upload result.
                VoUpload upload = respUpload.getData();
                if (upload == null) {
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                remoteUrl=upload.getUrl();
                iv_delete.setVisibility(View.VISIBLE);
                // The local file is removed once its upload has succeeded.
                if (uploadFile.exists()) {
                    uploadFile.delete();
                }
            }

            @Override
            public void onFail(int respCode) {
                // The picker only opens while remoteUrl is empty, so after a failure the
                // placeholder and the empty URL agree.
                BaseToast.showToast(mContext, "文件上传失败");
                ImageTool.loadLoalImage(mContext, iv_goods, R.drawable.ic_pic_add);
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onFinish() {
                // Runs after both outcomes and closes whatever dialog BaseDialog is showing.
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandle(RespUpload result, int tag) {
            }

        });
    }
}
