/*
 * Signs a user in with a mobile number, a password and a region calling code. On start it fetches
 * the SMS region list, fills the picker names from it and selects the first region. That region's
 * code is shown beside the number until the user picks another. The login button checks the fields
 * and the agreement box, then sends the request with the selected region's value. On success it
 * stores the user, sends the login broadcast and the index refresh broadcast, and closes this
 * screen along with the reset and SMS login screens.
 */
package qn.qianniangy.net.index.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.basic.WebActivity;
import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.util.ActivityUtil;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespLogin;
import cn.melvalix.library.network.entity.VoUser;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespSmsRegionList;
import qn.qianniangy.net.index.entity.VoSmsRegion;
import qn.qianniangy.net.umeng.UmApp;

public class LoginPwdActivity extends BaseActivity {

    /**
     * Action of the broadcast sent after a successful login so that registered receivers can
     * refresh.
     */
    public static final String UPDATE_INDEX = "UPDATE.INDEX";
    InputEditText edit_mobile, edit_password;
    TextView tv_forgot, tv_softserver;
    Button btn_login;
    CheckBox cb_agree;

    private BasePickerDialog pickerDialog;

    private TextView tv_mobile_type;
    private TextView tv_mobile_type_code;

    /**
     * Replaced by the server's list on success, and searched by name in getCurrentRegion.
     */
    private List<VoSmsRegion> regionList = new ArrayList<>();
    /**
     * Names shown in the picker, in the same order as regionList.
     */
    private List<String> mobileTypeList = new ArrayList<>();
    /**
     * Region whose value is sent with the login; it stays null until the list loads or a pick is
     * made, and if it is still null, login falls back to 中国大陆 with value 86.
     */
    private VoSmsRegion selectRegion = null;


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.btn_back) {
                finish();
            } else if (id == R.id.tv_mobile_type) {
                // The picker can't open before the region list has loaded; an empty list shows the
                // network error toast instead.
                if (mobileTypeList == null || mobileTypeList.size() == 0) {
                    BaseToast.showToastNetError(mContext);
                    return;
                }
                pickerDialog.showSelectPicker(mContext, mobileTypeList, tv_mobile_type.getText().toString(), new DatePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        // The picked text is mapped back to a region by name, and no match falls
                        // back to the same 86 default that _requestLogin uses.
                        selectRegion = getCurrentRegion(text);
                        if (selectRegion == null) {
                            selectRegion = new VoSmsRegion();
                            selectRegion.setName("中国大陆");
                            selectRegion.setValue("86");
                        }
                        tv_mobile_type.setText(selectRegion.getName());
                        tv_mobile_type_code.setText("+" + selectRegion.getValue());
                    }
                });
            } else if (id == R.id.tv_forgot) {
                Intent intent = new Intent(mContext, ResetPwdActivity.class);
                startActivity(intent);
            } else if (id == R.id.btn_login) {
                _requestLogin();
            } else if (id == R.id.tv_softserver) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "http://h5.app.example/YS/#/protoLogin");
                startActivity(intent);
            }
        }
    };


    /**
     * Linear search by exact name: with duplicate names the first one wins, and no match returns
     * null.
     */
    private VoSmsRegion getCurrentRegion(String name) {
        for (VoSmsRegion region : regionList) {
            if (region.getName().equals(name)) {
                return region;
            }
        }
        return null;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setStatusBar();
        rl_header.setBackgroundColor(Color.parseColor("#ffffff"));
        setTitle(true, "");
        btn_back.setOnClickListener(onClickListener);
        tv_mobile_type = findViewById(R.id.tv_mobile_type);
        tv_mobile_type.setOnClickListener(onClickListener);
        tv_mobile_type_code = findViewById(R.id.tv_mobile_type_code);
        edit_mobile = (InputEditText) findViewById(R.id.edit_mobile);

        // Prefills the number that the last successful login saved under "mobile".
        String mobile = UserPrefs.getPrefsValue("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            edit_mobile.setText(mobile);
        }

        edit_password = (InputEditText) findViewById(R.id.edit_password);
        tv_forgot = (TextView) findViewById(R.id.tv_forgot);
        tv_forgot.setOnClickListener(onClickListener);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(onClickListener);
        tv_softserver = (TextView) findViewById(R.id.tv_softserver);
        tv_softserver.setOnClickListener(onClickListener);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        pickerDialog = new BasePickerDialog();

        // The region list is requested on every initViews, with a loading dialog shown for the
        // duration of the call.
        _requestRegionList();
    }

    private void _requestRegionList() {
        ApiImpl.getSmsRegion(mContext, false, new ApiCallBack<RespSmsRegionList>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespSmsRegionList respSmsRegionList) {
                if (respSmsRegionList == null) {
                    return;
                }
                regionList = respSmsRegionList.getData();
                if (regionList == null || regionList.size() == 0) {
                    return;
                }
                // Names are appended to mobileTypeList without clearing it first, keeping the same
                // order as regionList.
                for (VoSmsRegion region : regionList) {
                    mobileTypeList.add(region.getName());
                }
                // The first region becomes the default. For example, if the server sends A (86)
                // then B (852), the screen shows A and "+86".
                selectRegion = regionList.get(0);
                tv_mobile_type.setText(selectRegion.getName());
                tv_mobile_type_code.setText("+" + selectRegion.getValue());
            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onHandle(RespSmsRegionList respSmsRegionList, int code) {

            }

            @Override
            public void onHandJson(String rawJson) {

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
        super.onDestroy();
        pickerDialog.dismissPickerDialog();
    }

    private void _requestLogin() {
        if (selectRegion == null) {
            selectRegion = new VoSmsRegion();
            selectRegion.setName("中国大陆");
            selectRegion.setValue("86");
        }
        String mobileStr = edit_mobile.getText().toString();
        // An empty number shows the field's hint as the toast, but only when the context is an
        // Activity and the hint is non-empty; otherwise the method returns silently.
        if (TextUtils.isEmpty(mobileStr)) {
            if (mContext instanceof Activity) {
                if (edit_mobile != null && !TextUtils.isEmpty(edit_mobile.getHint())) {
                    BaseToast.showToast(mContext, edit_mobile.getHint());
                }
            }
            return;
        }
        String passwordStr = edit_password.getText().toString();
        if (TextUtils.isEmpty(passwordStr)) {
            BaseToast.showToast(mContext, edit_password.getHint());
            return;
        }
        // For example, a 5-character password stops here, while 6 or more characters pass this
        // check.
        if (passwordStr.length() < 6) {
            BaseToast.showToast(mContext, "密码为6-12位字符");
            return;
        }
        // The agreement box must be ticked; its change listener does nothing, so its state is read
        // only here.
        if (!cb_agree.isChecked()) {
            BaseToast.showToast(mContext, "请阅读并同意《示例APP注册协议》");
            return;
        }
        // The network is checked after the field checks, so field errors still appear when
        // offline.
        if (!SysHelper.isNetWorkConnected(mContext)) {
            BaseToast.showToastNetError(mContext);
            return;
        }

        // Sends the raw number and password together with the selected region's value, such as 86.
        ApiImpl.login(mContext, false, mobileStr, passwordStr, "", selectRegion.getValue(), new ApiCallBack<RespLogin>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespLogin respLogin) {
                if (respLogin == null) {
                    return;
                }
                VoUser userInfo = respLogin.getUserInfo();
                if (userInfo == null) {
                    return;
                }
                // Stores the user under "user_info" and saves the binding as "mobile", which
                // initViews prefills next time.
                UserPrefs.saveObject("user_info", userInfo);
                UserPrefs.setPrefsValue("mobile", userInfo.getBinding());

                Intent intentB = new Intent();
                intentB.setAction("com.im.login");
                // setPackage limits the login broadcast to receivers in this app; it carries the
                // user id and nickname.
                intentB.setPackage(getPackageName());
                intentB.putExtra("userId", userInfo.getId());
                intentB.putExtra("nickName", userInfo.getNickName());
                sendBroadcast(intentB);


                Intent intent = new Intent();
                intent.setAction(UPDATE_INDEX);
                sendBroadcast(intent);

                // Also closes the reset and SMS login screens, so the user returns to whatever was
                // beneath the login flow.
                ActivityUtil.finishActivity(ResetPwdActivity.class);
                ActivityUtil.finishActivity(LoginSmsActivity.class);
                finish();
            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onHandle(RespLogin respLogin, int code) {
                // Shows the message carried in the response as a toast.
                BaseToast.showToast(mContext, respLogin.getMsg());
            }

            @Override
            public void onHandJson(String rawJson) {

            }
        });
    }
}
