/*
 * Collects a merchant's qualification details and submits them to the server: text fields, a
 * status picked from three options, a person/company choice, a bank-account choice and two
 * uploaded images. Tapping an empty image slot records the slot in photoTag and opens the picture
 * selector. onActivityResult uploads the chosen file, and the upload callback stores the returned
 * URL in licenseimage or openimage for that slot. The shared fields type, account_type, photoTag
 * and the two image strings are changed by the click listener and the upload callback, then read
 * by _requestSubmit. On success the screen returns result code 666 and closes.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.api.SysImpl;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.RespUpload;
import cn.melvalix.library.network.entity.VoUpload;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.sub.GlideUtils;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.api.ApiImpl;

/**
 * 资质信息上传界面
 */
public class IdentityUploadActivity extends BaseActivity {
    private static final String TAG = "plugin-user:IdentityUploadActivity";

    private SelectableRoundedImageView iv_yingye;
    private SelectableRoundedImageView iv_xukezheng;
    private ImageView iv_yingye_delete;
    private ImageView iv_xukezheng_delete;

    private TextView tv_person, tv_company, tv_identitytype_label;
    private InputEditText edit_zhizhao_name, edit_xiyong_no, edit_jy_name, edit_jy_fw;
    private InputEditText edit_account, edit_bankname, edit_bankcard_id;
    private TextView tv_status, tv_account_has, tv_account_no;
    private LinearLayout ll_account_name;
    private InputEditText edit_identitytype;

    /**
     * An empty string means the slot has no image. It is filled only by a successful upload,
     * cleared only by the matching delete icon, and must be non-empty before submit.
     */
    private String licenseimage = "";//营业执照
    private String openimage = "";//开业许可证
    private int photoTag = 1;//当前选择图片的位置，用以标识属于哪张图片,1,营业执照，2，开业许可证
    /**
     * Created once in initViews and dismissed in onDestroy; the same instance is reused for every
     * status selection.
     */
    private BasePickerDialog pickerDialog;
    /**
     * Stays 0 if neither tv_person nor tv_company is tapped, and 0 is then sent as is, because
     * _requestSubmit does not check it.
     */
    private int type = 0;// 1个人，2企业
    private int account_type = 1;//1,是有对公账号，2，没有


    @Override
    protected int setLayoutId() {
        return R.layout.activity_identity_upload;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds every view and routes all taps to the single onClickListener. The label and hint texts
     * for the person/company choice are set only by those taps.
     */
    @Override
    protected void initViews() {
        setTitle(true, "填写资质信息");
        iv_yingye = findViewById(R.id.iv_yingye);
        iv_xukezheng = findViewById(R.id.iv_xukezheng);
        iv_yingye_delete = findViewById(R.id.iv_yingye_delete);
        iv_xukezheng_delete = findViewById(R.id.iv_xukezheng_delete);
        iv_yingye.setOnClickListener(onClickListener);
        iv_xukezheng.setOnClickListener(onClickListener);
        iv_yingye_delete.setOnClickListener(onClickListener);
        iv_xukezheng_delete.setOnClickListener(onClickListener);

        tv_identitytype_label = findViewById(R.id.tv_identitytype_label);
        edit_identitytype = findViewById(R.id.edit_identitytype);

        tv_person = findViewById(R.id.tv_person);
        tv_company = findViewById(R.id.tv_company);
        tv_person.setOnClickListener(onClickListener);
        tv_company.setOnClickListener(onClickListener);

        // Both image slots start with the add placeholder, which matches the empty licenseimage
        // and openimage strings.
        ImageTool.loadLoalImage(mContext, iv_yingye, R.drawable.ic_pic_add);
        ImageTool.loadLoalImage(mContext, iv_xukezheng, R.drawable.ic_pic_add);

        edit_zhizhao_name = findViewById(R.id.edit_zhizhao_name);
        edit_xiyong_no = findViewById(R.id.edit_xiyong_no);
        edit_jy_name = findViewById(R.id.edit_jy_name);
        edit_jy_fw = findViewById(R.id.edit_jy_fw);

        edit_account = findViewById(R.id.edit_account);
        edit_bankname = findViewById(R.id.edit_bankname);
        edit_bankcard_id = findViewById(R.id.edit_bankcard_id);
        tv_status = findViewById(R.id.tv_status);
        tv_status.setOnClickListener(onClickListener);

        ll_account_name = findViewById(R.id.ll_account_name);
        tv_account_has = findViewById(R.id.tv_account_has);
        tv_account_has.setOnClickListener(onClickListener);
        tv_account_no = findViewById(R.id.tv_account_no);
        tv_account_no.setOnClickListener(onClickListener);

        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);

        pickerDialog = new BasePickerDialog();

    }

    @Override
    protected void handIntent(Intent intent) {

    }


    /**
     * Dispatches on the view id. Each branch either flips a pair of mutually exclusive toggles,
     * starts picking or previewing an image, clears an image, or submits.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The checked/unchecked drawables are fetched on every tap; only the two account
            // branches use them.
            Drawable ic_checked = getResources().getDrawable(R.drawable.ic_checked);
            Drawable ic_unchecked = getResources().getDrawable(R.drawable.ic_unchecked);
            int id = v.getId();
            // The two account options act as a radio pair: one gets ic_checked, the other
            // ic_unchecked, and account_type becomes 1 or 2.
            if (id == R.id.tv_account_has) {
                ll_account_name.setVisibility(View.VISIBLE);
                account_type = 1;
                tv_account_has.setCompoundDrawablesWithIntrinsicBounds(ic_checked, null, null, null);
                tv_account_no.setCompoundDrawablesWithIntrinsicBounds(ic_unchecked, null, null, null);
            } else if (id == R.id.tv_account_no) {
                ll_account_name.setVisibility(View.GONE);
                account_type = 2;
                tv_account_has.setCompoundDrawablesWithIntrinsicBounds(ic_unchecked, null, null, null);
                tv_account_no.setCompoundDrawablesWithIntrinsicBounds(ic_checked, null, null, null);
            } else if (id == R.id.btn_submit) {
                _requestSubmit();
            } else if (id == R.id.tv_status) {
                // The three option texts must match the case labels in _requestSubmit exactly,
                // since submit reads tv_status text and maps it to 1, 2 or 3.
                List<String> list = new ArrayList<>();
                list.add("存续");
                list.add("正常");
                list.add("注销");
                pickerDialog.showSelectPicker(mContext, list, tv_status);
            } else if (id == R.id.tv_person) {
                // Person and company act as a toggle pair: type becomes 1 or 2, the selected tab
                // gets the selected background and white text, and the label and hint of
                // edit_identitytype are retitled to match.
                type = 1;
                tv_person.setTextColor(Color.parseColor("#FFFFFF"));
                tv_person.setBackgroundResource(R.drawable.bg_identity_bar_selected);
                tv_company.setTextColor(Color.parseColor("#666666"));
                tv_company.setBackgroundResource(R.drawable.bg_identity_bar_un_selected);
                tv_identitytype_label.setText("经营者");
                edit_identitytype.setHint("请输入经营者");
            } else if (id == R.id.tv_company) {
                type = 2;
                tv_person.setTextColor(Color.parseColor("#666666"));
                tv_person.setBackgroundResource(R.drawable.bg_identity_bar_un_selected);
                tv_company.setTextColor(Color.parseColor("#FFFFFF"));
                tv_company.setBackgroundResource(R.drawable.bg_identity_bar_selected);
                tv_identitytype_label.setText("法定代表人");
                edit_identitytype.setHint("请输入法定代表人");
            } else if (id == R.id.iv_yingye) {
                // With no image yet, photoTag is set before the selector opens, so the later
                // upload result lands in this slot.
                if (TextUtils.isEmpty(licenseimage)) {
                    photoTag = 1;
                    PictureSelectActivity.actionStart(IdentityUploadActivity.this, 1);
                    return;
                }
                // A stored value that does not start with "http" or "HTTP" (this also matches
                // "https") is treated as a path relative to the OSS base. For example, "a/b.png"
                // becomes getOssUrl() + "a/b.png", and that prefixed string is written back into
                // licenseimage before the preview opens.
                if (!licenseimage.startsWith("http") && !licenseimage.startsWith("HTTP")) {
                    licenseimage = ConfigPrefs.getOssUrl() + licenseimage;
                }
                startPreview(licenseimage);
            } else if (id == R.id.iv_xukezheng) {
                if (TextUtils.isEmpty(openimage)) {
                    photoTag = 2;
                    PictureSelectActivity.actionStart(IdentityUploadActivity.this, 1);
                    return;
                }

                if (!openimage.startsWith("http") && !openimage.startsWith("HTTP")) {
                    openimage = ConfigPrefs.getOssUrl() + openimage;
                }
                startPreview(openimage);
            } else if (id == R.id.iv_yingye_delete) {
                // Resets the slot to empty and hides its delete icon, so the next tap on iv_yingye
                // opens the picker again instead of previewing.
                licenseimage = "";
                ImageTool.loadLoalImage(mContext, iv_yingye, R.drawable.ic_pic_add);
                iv_yingye_delete.setVisibility(View.INVISIBLE);

            } else if (id == R.id.iv_xukezheng_delete) {
                openimage = "";
                ImageTool.loadLoalImage(mContext, iv_xukezheng, R.drawable.ic_pic_add);
                iv_xukezheng_delete.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Opens the preview screen with a one-element list at position 0 and passes the OSS base URL
     * along with it.
     */
    private void startPreview(String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        Intent intent = new Intent(mContext, PreviewActivity.class);
        intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
        intent.putExtra("urls", urls);
        intent.putExtra("currentPosition", 0);
        startActivity(intent);
    }

    /**
     * Acts only on a successful picture-selector result; photoTag decides which slot gets the
     * local thumbnail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST: 图片选择结果的请求码
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null) {
                // Only the first selected item is used, since the selector was started with 1.
                LocalMedia localMedia = selectList.get(0);
                // The upload is started before the local rounded thumbnail is drawn. The slot's
                // URL field stays empty until the upload callback succeeds.
                _requestUpload(new File(GlideUtils.getLocalMediaPath(localMedia)));
                if (photoTag == 1) {
                    GlideUtils.loadImageRounded(IdentityUploadActivity.this, localMedia, iv_yingye, 6);
                } else if (photoTag == 2) {
                    GlideUtils.loadImageRounded(IdentityUploadActivity.this, localMedia, iv_xukezheng, 6);
                }
            }
        }
    }

    /**
     * Writes a Bitmap to a gallery file off the main thread and then uploads it. The loading
     * dialog shown in onPreExecute is dismissed either on save failure or when the upload
     * finishes.
     */
    private class SaveFileTask extends AsyncTask<Bitmap, Integer, File> {
        Bitmap bitmap = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BaseDialog.showDialogLoading(mContext, "正在上传...");
        }

        @Override
        protected File doInBackground(Bitmap... params) {
            try {
                bitmap = params[0];
                if (bitmap == null)
                    return null;
                // The file name is built from the current time in milliseconds, for example
                // "file_1700000000000.png".
                return ImageTool.saveImageToGalleryFile(mContext, bitmap, "file_" + System.currentTimeMillis() + ".png");
            } catch (Exception e) {
            }
            // Any exception during saving falls through to a null result, which onPostExecute
            // reports as a storage failure.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            if (file == null) {
                BaseToast.showToast(mContext, "存储失败");
                BaseDialog.dismissDialog();
                return;
            }
            _requestUpload(file);
        }
    }

    // 上传文件到服务端
    private void _requestUpload(final File uploadFile) {
        // A missing file stops here with a toast. The loading dialog is dismissed in case a caller
        // such as SaveFileTask opened it.
        if (!uploadFile.exists()) {
            BaseToast.showToast(mContext, "文件不存在");
            BaseDialog.dismissDialog();
            return;
        }

        // The loading dialog opened by the caller is closed in onFinish, not in onSuccess or
        // onFail.
        SysImpl.upload(mContext, false, uploadFile, new ApiCallBack<RespUpload>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onUpProgress(long current, long max, float progress, long networkSpeed) {
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespUpload entity, int dataSource) {
            }

            @Override
            public void onSuccess(RespUpload result) {
                // A null response or null data is reported as an upload failure, and the slot
                // keeps its previous URL.
                if (result == null) {
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                VoUpload voUpload = result.getData();
                if (voUpload == null) {
                    BaseToast.showToast(mContext, "文件上传失败");
                    return;
                }
                String url = voUpload.getUrl();
                // photoTag is read when the response arrives, not when the upload started. Only
                // values 1 and 2 change a slot; each also reveals that slot's delete icon.
                switch (photoTag) {
                    case 1:
                        licenseimage = url;
                        iv_yingye_delete.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        openimage = url;
                        iv_xukezheng_delete.setVisibility(View.VISIBLE);
                        break;
                }
                // After a successful upload, the local file that was sent is deleted from disk.
                if (uploadFile.exists()) {
                    uploadFile.delete();
                }
            }

            @Override
            public void onFail(int errCode) {
                BaseToast.showToast(mContext, "文件上传失败");
            }
        });
    }

    /**
     * Reads every input, checks in a fixed order that each required value is non-empty, and stops
     * at the first gap with a toast. Field gaps show the field's own hint; image gaps show a fixed
     * message. Only when all checks pass does it send the request.
     */
    private void _requestSubmit() {
        String zhizhao_name = edit_zhizhao_name.getText().toString();
        String xiyong_no = edit_xiyong_no.getText().toString();
        String jy_name = edit_jy_name.getText().toString();
        String jy_fanwei = edit_jy_fw.getText().toString();

        String account = edit_account.getText().toString();
        String bankname = edit_bankname.getText().toString();
        String bankcard_id = edit_bankcard_id.getText().toString();


        String licenseStatus = tv_status.getText().toString(); //经营状态：1=存续；2=正常；3=注销
        String openOperator = edit_identitytype.getText().toString();

        if (TextUtils.isEmpty(zhizhao_name)) {
            BaseToast.showToast(mContext, edit_zhizhao_name.getHint());
            return;
        }

        if (TextUtils.isEmpty(xiyong_no)) {
            BaseToast.showToast(mContext, edit_xiyong_no.getHint());
            return;
        }

        if (TextUtils.isEmpty(jy_name)) {
            BaseToast.showToast(mContext, edit_jy_name.getHint());
            return;
        }

        if (TextUtils.isEmpty(jy_fanwei)) {
            BaseToast.showToast(mContext, edit_jy_fw.getHint());
            return;
        }

        if (TextUtils.isEmpty(licenseStatus)) {
            BaseToast.showToast(mContext, tv_status.getHint());
            return;
        }
        // Maps the picked text to a code; any other non-empty text leaves the default 1. For
        // example, "注销" becomes 3, and an unmatched string becomes 1.
        int status = 1;
        switch (licenseStatus) {
            case "存续":
                status = 1;
                break;
            case "正常":
                status = 2;
                break;
            case "注销":
                status = 3;
                break;

        }

        if (TextUtils.isEmpty(licenseimage)) {
            BaseToast.showToast(mContext, "请上传营业执照");
            return;
        }

        // These three bank fields are required whatever account_type is, including 2 when
        // ll_account_name is hidden.
        if (TextUtils.isEmpty(account)) {
            BaseToast.showToast(mContext, edit_account.getHint());
            return;
        }

        if (TextUtils.isEmpty(bankname)) {
            BaseToast.showToast(mContext, edit_bankname.getHint());
            return;
        }

        if (TextUtils.isEmpty(bankcard_id)) {
            BaseToast.showToast(mContext, edit_bankcard_id.getHint());
            return;
        }

        if (TextUtils.isEmpty(openOperator)) {
            BaseToast.showToast(mContext, edit_identitytype.getHint());
            return;
        }
        if (TextUtils.isEmpty(openimage)) {
            BaseToast.showToast(mContext, "请上传开业许可证");
            return;
        }

        // Sends type, account_type and the status code together with the text fields and the two
        // stored image URLs; a loading dialog is shown in onStart and closed in onFinish.
        ApiImpl.submitIdentityInfo(mContext, false,
         type, zhizhao_name, xiyong_no,
         jy_name, jy_fanwei, status, licenseimage,
         account_type, account, bankname, bankcard_id,openOperator, openimage,
         new ApiCallBack<RespNoData>() {
             @Override
             public void onStart() {
                 BaseDialog.showDialogLoading(mContext, "请稍候...");
             }

             @Override
             public void onFinish() {
                 BaseDialog.dismissDialog();
             }

             @Override
             public void onUpProgress(long current, long max, float progress,
                                      long networkSpeed) {
             }

             @Override
             public void onHandJson(String json) {
             }

             @Override
             public void onHandle(RespNoData entity, int dataSource) {
             }

             @Override
             public void onSuccess(RespNoData result) {
                 if (result == null) {
                     return;
                 }

                 // Only code 0 counts as success. It returns result code 666 to the caller and
                 // closes the screen; any other code shows a failure toast and stays open.
                 if (result.getCode() == 0) {
                     BaseToast.showToast(mContext, "已提交");
                     setResult(666);
                     finish();
                 } else {
                     BaseToast.showToast(mContext, "提交失败");
                 }
             }

             @Override
             public void onFail(int errCode) {
             }
         });
    }

    /**
     * The back key press is consumed and replaced by a confirmation dialog, so leaving this way
     * needs an extra tap on confirm.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showDialogExitEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 退出编辑询问提示
    private void showDialogExitEdit() {
        // Only the confirm button has a listener, and it closes the screen. Cancel just closes the
        // dialog, and entered data stays in place.
        BaseDialog.showDialog(mContext, null, "确定要退出编辑吗？", "取消", "确定", null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, false);
    }

    /**
     * Each resume and pause is reported to UmApp so it can track this screen.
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

    /**
     * Dismisses the picker if it is still open when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pickerDialog.dismissPickerDialog();
    }
}
