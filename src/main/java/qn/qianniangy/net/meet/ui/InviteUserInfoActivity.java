/*
 * Edits one invited user's identity, device placement status, intended placement quantity and
 * remark. The intent supplies the record id and an optional VoInviteUser, whose InviteUserSet
 * prefills the four fields. initViews then loads the three option lists from getMeetOptions, and
 * tapping a value field passes its list and its TextView to the picker dialog. Submit requires all
 * four values, sends them as a JSON object through saveInviteUser, and on success broadcasts
 * UPDATE_INVITE_USER_LIST so InviteUserActivity refreshes both tabs, then finishes.
 */
package qn.qianniangy.net.meet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.api.ApiImpl;
import qn.qianniangy.net.meet.entity.RespOptionConfig;
import qn.qianniangy.net.meet.entity.VoInviteUser;
import qn.qianniangy.net.meet.entity.VoInviteUserSet;
import qn.qianniangy.net.meet.entity.VoOptionConfig;
import qn.qianniangy.net.meet.entity.VoOptionConfigInfo;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 邀请用户信息
 *
 */
public class InviteUserInfoActivity extends BaseActivity {

    // Log标识
    private static final String TAG = "plugin-meet:InviteUserInfoActivity";
    /**
     * Must equal the action that InviteUserActivity's receiver filters for; otherwise the list
     * would not refresh after a save.
     */
    private static final String UPDATE_ACTION = "UPDATE_INVITE_USER_LIST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_invite_userinfo;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void handIntent(Intent intent) {
        // This id is what saveInviteUser is called with; it is null if the extra is missing.
        id = intent.getStringExtra("id");
        // The "vo" extra is optional; without it the fields start empty and the user must fill all
        // of them.
        Serializable mSerializable = intent.getSerializableExtra("vo");
        if (mSerializable != null) {
            vo = (VoInviteUser) mSerializable;
        }
    }

    // 初始化UI
    @Override
    protected void initViews() {
        setTitle(true, "邀请用户信息");

        View btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(onClickListener);
        tv_sf_value = findViewById(R.id.tv_sf_value);
        tv_sf_value.setOnClickListener(onClickListener);
        tv_sb_value = findViewById(R.id.tv_sb_value);
        tv_sb_value.setOnClickListener(onClickListener);
        tv_num_value = findViewById(R.id.tv_num_value);
        tv_num_value.setOnClickListener(onClickListener);

        tv_remark_length = findViewById(R.id.tv_remark_length);
        edit_remark = findViewById(R.id.edit_remark);
        edit_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The counter shows the current length over maxRemarkLength, for example a
                // 12-character remark reads "12/500".
                if (TextUtils.isEmpty(edit_remark.getText())) { // 输入长度
                    tv_remark_length.setText(0 + "/" + maxRemarkLength);
                } else {
                    tv_remark_length.setText(edit_remark.getText().length() + "/" + maxRemarkLength);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The picker is created once here and dismissed in onDestroy.
        pickerDialog = new BasePickerDialog();
        // initVo runs after the TextWatcher is attached, so setting the prefilled remark also
        // updates the length counter.
        initVo();
        // The option lists start empty and are filled only when this request succeeds.
        _requestMeetOptions();
    }

    private void initVo() {
        // Nothing is prefilled when either vo or its InviteUserSet is null.
        if (vo != null) {
            VoInviteUserSet mInviteUserSet = vo.getInviteUserSet();
            if (mInviteUserSet != null) {
                tv_sf_value.setText(mInviteUserSet.getIdentity());
                tv_sb_value.setText(mInviteUserSet.getIsPut());
                tv_num_value.setText(mInviteUserSet.getShoptype());
                edit_remark.setText(mInviteUserSet.getTags());

            }
        }
    }

    /**
     * 获取会议选项
     */
    private void _requestMeetOptions() {
        ApiImpl.getMeetOptions(mContext, false, new ApiCallBack<RespOptionConfig>() {
            @Override
            public void onStart() {
                // The loading dialog is shown in onStart and closed in onFinish.
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onSuccess(RespOptionConfig response) {

                // A null at any level returns early and leaves the three lists as they were, which
                // is empty on first load.
                if (response == null) {
                    return;
                }

                VoOptionConfig meetOptions = response.getData();
                if (meetOptions == null) {
                    return;
                }

                VoOptionConfigInfo mVoOptionConfigInfo = meetOptions.getOptionInfo();

                if (mVoOptionConfigInfo == null) {
                    return;
                }

                // Each list is replaced by the server's value, so it can become null; the click
                // handler checks for that.
                identityList = mVoOptionConfigInfo.getIdentityList();// 还有提升空间，可以先判断是否已经查询过了

                shoptypeList = mVoOptionConfigInfo.getShoptypeList();
                is_putList = mVoOptionConfigInfo.getIsPutList();

            }

            // A failed request leaves the lists as they were, so the pickers open with no choices.
            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespOptionConfig response, int code) {
            }
        });

    }

    private void _requestSubmit() {
        // The three values are read back from the TextViews that were handed to the picker or
        // prefilled from vo.
        String str_sf = tv_sf_value.getText().toString();
        String str_sb = tv_sb_value.getText().toString();
        String str_shoptype = tv_num_value.getText().toString();
        String str_remark = edit_remark.getText().toString();
        // Every field is required; the toast shows the empty field's hint.
        if (TextUtils.isEmpty(str_sf)) {
            BaseToast.showToast(mContext, tv_sf_value.getHint());
            return;
        }

        if (TextUtils.isEmpty(str_sb)) {
            BaseToast.showToast(mContext, tv_sb_value.getHint());
            return;
        }

        if (TextUtils.isEmpty(str_shoptype)) {
            BaseToast.showToast(mContext, tv_num_value.getHint());
            return;
        }

        if (TextUtils.isEmpty(str_remark)) {
            BaseToast.showToast(mContext, edit_remark.getHint());
            return;
        }
        // mjson stays empty only if building the JSON throws, and then the request is not sent.
        String mjson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // Keys follow the server's field names, giving for example
            // {"identity":"…","is_put":"…","shoptype":"…","tags":"…"}.
            jsonObject
                    .put("identity", str_sf).put("is_put", str_sb)
                    .put("shoptype", str_shoptype).put("tags", str_remark);
            mjson = jsonObject.toString();
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(mjson)) {
            BaseToast.showToast(mContext, "保存参数为空");
            return;
        }

        ApiImpl.saveInviteUser(mContext, false, id, mjson,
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
                    public void onUpProgress(long current, long total, float progress, long speed) {

                    }

                    @Override
                    public void onSuccess(RespNoData response) {

                        // With a null response there is no toast, no broadcast and no finish, so
                        // the user stays on this page.
                        if (response == null) {
                            return;
                        }

                        BaseToast.showToast(mContext, "已处理");

                        // This broadcast is the only thing that tells InviteUserActivity to
                        // refresh its wait and done tabs.
                        Intent intent = new Intent();
                        intent.setAction(UPDATE_ACTION);
                        sendBroadcast(intent);

                        // The activity finishes after the broadcast has been sent, so the user
                        // returns to a list that is being refreshed.
                        InviteUserInfoActivity.this.finish();


                    }

                    @Override
                    public void onFail(int code) {
                    }

                    @Override
                    public void onHandJson(String json) {
                    }

                    @Override
                    public void onHandle(RespNoData response, int code) {
                    }

                });
    }


    // 监听
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // One listener handles the submit button and the three value fields, telling them apart by
        // view id.
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_submit) {// 提交
                _requestSubmit();
            } else if (viewId == R.id.tv_sf_value) {// 身份
                // The lists start as empty ArrayLists, so this toast shows only when the server
                // returned null; an empty list still opens the picker.
                if (identityList == null) {
                    BaseToast.showToast(mContext, "身份选项为空");
                    return;
                }
                pickerDialog.showSelectPicker(mContext, identityList, tv_sf_value);
            } else if (viewId == R.id.tv_sb_value) {// 是否投放设备
                if (is_putList == null) {
                    BaseToast.showToast(mContext, "设备投放状态选项为空");
                    return;
                }
                pickerDialog.showSelectPicker(mContext, is_putList, tv_sb_value);
            } else if (viewId == R.id.tv_num_value) {// 意向投放数量
                if (shoptypeList == null) {
                    BaseToast.showToast(mContext, "投放设备数量选项为空");
                    return;
                }
                pickerDialog.showSelectPicker(mContext, shoptypeList, tv_num_value);
            }
        }
    };

    /**
     * Replaced by _requestMeetOptions and fed to the picker for the identity, placement status and
     * quantity fields.
     */
    private List<String> identityList = new ArrayList<>();// 身份类别
    private List<String> is_putList = new ArrayList<>();// 投放选项
    private List<String> shoptypeList = new ArrayList<>();

    private VoInviteUser vo;
    private TextView tv_sf_value, tv_sb_value, tv_num_value;
    private BasePickerDialog pickerDialog;

    private TextView tv_remark_length;

    /**
     * Used only in the counter text under the remark box.
     */
    private int maxRemarkLength = 500;
    private EditText edit_remark;

    /**
     * Replaced in handIntent by the "id" extra.
     */
    private String id = "";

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
        // Closes any picker dialog that is still open so it does not outlive the activity.
        pickerDialog.dismissPickerDialog();

    }
}
