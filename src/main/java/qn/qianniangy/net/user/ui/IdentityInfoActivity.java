/*
 * Shows a read-only summary of one qualification record from the launching intent: business type,
 * licence details, bank account, review status and two remote images. handIntent stores the record
 * in vo, and initViews reads it to fill the views, so the record must arrive before the views are
 * built. Tapping either image opens a single-image preview. The submit row is shown only for one
 * review status; its button opens the upload screen and closes this one. Lifecycle resume and
 * pause are also forwarded to UmApp.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.io.Serializable;
import java.util.ArrayList;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.entity.VoIdentityUpload;

/**
* 企业或个人信息界面
*/
public class IdentityInfoActivity extends BaseActivity {

    private static final String TAG = "plugin-user:IdentityInfoActivity";

    private SelectableRoundedImageView iv_licenseimage;
    private SelectableRoundedImageView iv_openimage;
    private TextView tv_type;
    private TextView tv_license_name;
    private TextView tv_credit_code;
    private TextView tv_operator;
    private TextView tv_operator_range;
    private TextView tv_license_status;
    private TextView tv_account_type;
    private TextView tv_account_name;
    private TextView tv_bank;
    private TextView tv_bank_number;
    private TextView tv_open_operator;
    private TextView tv_exam_status;
    private Button btn_submit;

    /**
     * The record being displayed. When it is null, initViews fills nothing and taps on either
     * image show a toast instead of a preview.
     */
    private VoIdentityUpload vo;
    private TextView tv_identitytype_label;
    private LinearLayout ll_account_name;

    @Override
    protected void handIntent(Intent intent) {
        // A missing extra leaves vo null, and later code checks for that. An extra of another
        // Serializable type would make the cast throw ClassCastException.
        Serializable vos = intent.getSerializableExtra("vo");
        if (vos != null) {
            vo = (VoIdentityUpload) vos;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_identity_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setTitle(true, "资质信息");

        // 图片
        iv_licenseimage = (SelectableRoundedImageView) findViewById(R.id.iv_licenseimage);
        iv_licenseimage.setOnClickListener(onClickListener);
        iv_openimage = (SelectableRoundedImageView) findViewById(R.id.iv_openimage);
        iv_openimage.setOnClickListener(onClickListener);

        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_license_name = (TextView) findViewById(R.id.tv_license_name);
        tv_credit_code = (TextView) findViewById(R.id.tv_credit_code);
        tv_operator = (TextView) findViewById(R.id.tv_operator);
        tv_operator_range = (TextView) findViewById(R.id.tv_operator_range);
        tv_license_status = (TextView) findViewById(R.id.tv_license_status);

        tv_account_type = (TextView) findViewById(R.id.tv_account_type);
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_bank_number = (TextView) findViewById(R.id.tv_bank_number);

        tv_open_operator = (TextView) findViewById(R.id.tv_open_operator);
        tv_identitytype_label = (TextView) findViewById(R.id.tv_identitytype_label);
        ll_account_name = (LinearLayout) findViewById(R.id.ll_account_name);
        tv_exam_status = (TextView) findViewById(R.id.tv_exam_status);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(onClickListener);

        // With no record, every view keeps its layout default, including the visibility of the
        // operate row.
        if (vo != null) {
            // The OSS base and the stored path are passed separately here, while the click handler
            // builds the full preview URL itself.
            ImageTool.loadRemoteImage(mContext, iv_licenseimage, ConfigPrefs.getOssUrl(), vo.getLicenseImage());
            ImageTool.loadRemoteImage(mContext, iv_openimage, ConfigPrefs.getOssUrl(), vo.getOpenImage());

            String type = vo.getType();
            if (TextUtils.isEmpty(type)) {
                tv_type.setText("未知");
            } else {
                // Any non-empty type other than "2" counts as an individual business. For example,
                // "1" and "9" both show 个体工商户 with the label 经营者.
                if (type.equals("2")) {
                    tv_type.setText("企业");
                    tv_identitytype_label.setText("法定代表人");
                } else {
                    tv_type.setText("个体工商户");
                    tv_identitytype_label.setText("经营者");
                }
            }

            tv_license_name.setText(vo.getLicenseName());

            tv_credit_code.setText(vo.getCreditCode());
            tv_operator.setText(vo.getOperator());
            tv_operator_range.setText(vo.getOperatorRange());

            String licenseStatus = vo.getLicenseStatus();
            if (TextUtils.isEmpty(licenseStatus)) {
                tv_license_status.setText("未知");
            } else {
                // A status outside "1" to "3", such as "4", matches no case, so the field keeps
                // its layout text.
                switch (licenseStatus) {

                    case "1":
                        tv_license_status.setText("存续");
                        break;
                    case "2":
                        tv_license_status.setText("正常");
                        break;
                    case "3":
                        tv_license_status.setText("注销");
                        break;
                }
            }

            tv_account_name.setText(vo.getAccountName());
            tv_bank.setText(vo.getBank());
            tv_bank_number.setText(vo.getBankNumber());
            tv_open_operator.setText(vo.getOpenoperator());

            // The text shown comes from the record's status name, but the row visibility below
            // depends on the status code.
            tv_exam_status.setText(vo.getExamStatusName());

            //审核状态为3时才显示重新上传提交
            String examStatus = vo.getExamStatus();
            // The match must be exact: "3" shows the row, while null, "", "2" or " 3" hide it.
            if (TextUtils.isEmpty(examStatus) || !examStatus.equals("3")) {
                //隐藏
                findViewById(R.id.ll_operate).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_operate).setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * One listener serves both images and the submit button and chooses its action by view id. It
     * checks vo on every image tap because the record may be absent.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_licenseimage) {
                if (vo == null) {
                    BaseToast.showToast(mContext, "无上传资料信息");
                    return;
                }
                String licenseImage = vo.getLicenseImage();
                if (TextUtils.isEmpty(licenseImage)) {
                    BaseToast.showToast(mContext, "无营业执照图片");
                    return;
                }
                String url;
                if (licenseImage.startsWith("http") || licenseImage.startsWith("HTTP")) {
                    url = licenseImage;
                } else {
                    url = ConfigPrefs.getOssUrl() + licenseImage;
                }
                startPreview(url);
            } else if (id == R.id.iv_openimage) {
                if (vo == null) {
                    BaseToast.showToast(mContext, "无上传资料信息");
                    return;
                }
                String openImage = vo.getOpenImage();
                if (TextUtils.isEmpty(openImage)) {
                    BaseToast.showToast(mContext, "无开业许可证图片");
                    return;
                }
                String url;
                // Follows the same absolute-or-prefixed rule as the licence image.
                if (openImage.startsWith("http") || openImage.startsWith("HTTP")) {
                    url = openImage;
                } else {
                    url = ConfigPrefs.getOssUrl() + openImage;
                }
                startPreview(url);
            } else if (id == R.id.btn_submit) {
                // Calling finish after starting the upload screen removes this summary from the
                // back stack, so Back from the upload screen does not return here.
                Intent intent = new Intent(mContext, IdentityUploadActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };


    /**
     * Wraps the one resolved URL in a list and opens the preview at index 0. The OSS base is also
     * sent under "ossUrl", even though this URL is already absolute or prefixed.
     */
    private void startPreview(String url) {
        ArrayList<String> items = new ArrayList<>();
        items.add(url);
        Intent intent = new Intent(mContext, PreviewActivity.class);
        intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
        intent.putExtra("urls", items);
        intent.putExtra("currentPosition", 0);
        startActivity(intent);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls super first, then reports the resume to UmApp. onPause pairs with it below.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume so that every resume reported to UmApp is matched by a pause.
        UmApp.onPause(this);
    }
}
