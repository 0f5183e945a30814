/*
 * Resets the login password for a phone number. On setup it fetches the SMS regions and preselects
 * the first one. Tapping the region label opens a picker over their names, the send view asks for
 * an SMS code for the typed number and region, and submit checks number, code and password before
 * calling the reset API. The shared field selectRegion is read by the picker, by sending and by
 * the number check, and sending falls back to region 86 when it is unset. After a successful reset
 * the cached user info is cleared, a logout broadcast goes out and the login screen replaces this
 * one.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.util.ActivityUtil;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.RespSmsRegionList;
import qn.qianniangy.net.index.entity.VoSmsRegion;
import qn.qianniangy.net.index.ui.LoginPwdActivity;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespSmsCode;

/**
 * 修改登录密码
 */
public class UpdatePwdActivity extends BaseActivity {

    public UpdatePwdActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pwd_update;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    InputEditText edit_mobile, edit_smscode, edit_password;
    Button btn_submit;
    TextView tv_sendsms;
    private TextView tv_mobile_type, tv_mobile_type_code;
    private BasePickerDialog pickerDialog;
    /**
     * Filled from the region response; getCurrentRegion searches it by name, so it lines up one to
     * one with mobileTypeList.
     */
    private List<VoSmsRegion> regionList = new ArrayList<>();
    /**
     * Picker labels, one per region in regionList order; it stays empty if the request fails or
     * returns no regions, and the picker then shows a network error toast instead of opening.
     */
    private List<String> mobileTypeList = new ArrayList<>();
    /**
     * Null until regions load, a region is picked or a code is sent; the number check treats null
     * the same as region 86.
     */
    private VoSmsRegion selectRegion = null;
    /**
     * Countdown thread from the latest startTimer call, kept so onDestroy can interrupt it.
     */
    private Thread timerThread;

    @Override
    protected void initViews() {
        setStatusBar();
        rl_header.setBackgroundColor(Color.parseColor("#ffffff"));
        setTitle(true, "");
        edit_mobile = findViewById(R.id.edit_mobile);
        edit_smscode = findViewById(R.id.edit_smscode);
        edit_password = findViewById(R.id.edit_password);

        tv_mobile_type = findViewById(R.id.tv_mobile_type);
        tv_mobile_type.setOnClickListener(onClickListener);
        tv_mobile_type_code = findViewById(R.id.tv_mobile_type_code);
        tv_sendsms = findViewById(R.id.tv_sendsms);
        tv_sendsms.setOnClickListener(onClickListener);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(onClickListener);

        pickerDialog = new BasePickerDialog();

        // Regions are requested once per screen, so the +code label is filled before the user
        // opens the picker.
        _requestRegionList();
    }

    private void _requestRegionList() {
        qn.qianniangy.net.index.api.ApiImpl.getSmsRegion(mContext, false, new ApiCallBack<RespSmsRegionList>() {

            @Override
            public void onSuccess(RespSmsRegionList data) {
                // A null response or an empty list leaves selectRegion null and mobileTypeList
                // empty.
                if (data == null) return;
                regionList = data.getData();
                if (regionList == null || regionList.size() == 0) {
                    return;
                }
                for (VoSmsRegion region : regionList) {
                    mobileTypeList.add(region.getName());
                }
                // The first entry becomes the default; for a list of A with value 86 then B with
                // value 852, A is selected and the label reads +86.
                selectRegion = regionList.get(0);
                tv_mobile_type.setText(selectRegion.getName());
                tv_mobile_type_code.setText("+" + selectRegion.getValue());
            }

            @Override
            public void onHandle(RespSmsRegionList data, int code) {
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_mobile_type) {//选择手机类型
                if (mobileTypeList == null || mobileTypeList.size() == 0) {
                    BaseToast.showToastNetError(mContext);
                    return;
                }
                // The picker opens on the name currently shown in the label.
                pickerDialog.showSelectPicker(mContext, mobileTypeList, tv_mobile_type.getText().toString(), new DatePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        // An exact name match is expected; if none is found, a built-in region
                        // 中国大陆 with value 86 is used so the label never shows a null code.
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
            } else if (id == R.id.tv_sendsms) {//发送短信
                _requestSendSms();
            } else if (id == R.id.btn_submit) {//修改密码
                _requestPwdReset();
            }
        }
    };

    /**
     * Returns the first region whose name equals the given name exactly, or null when none does.
     * It is only reached from the picker, which opens only after names were loaded, so regionList
     * is non-empty here.
     */
    private VoSmsRegion getCurrentRegion(String name) {
        for (VoSmsRegion region : regionList) {
            if (region.getName().equals(name)) {
                return region;
            }
        }
        return null;
    }

    /**
     * 修改密码：执行
     */
    private void _requestPwdReset() {
        // Checks run in order and stop at the first failure with a toast; for an empty field the
        // field's own hint is the message.
        String strMobile = edit_mobile.getText().toString();
        if (TextUtils.isEmpty(strMobile)) {
            BaseToast.showToast(mContext, edit_mobile.getHint());
            return;
        }
        // The 11-digit rule applies only when no region is set or its value is "86"; a 10-digit
        // number passes under 852 but fails under 86.
        if ((selectRegion == null || "86".equals(selectRegion.getValue())) && strMobile.length() != 11) {
            BaseToast.showToast(mContext, "请输入正确的手机号");
            return;
        }
        String strCode = edit_smscode.getText().toString();
        if (TextUtils.isEmpty(strCode)) {
            BaseToast.showToast(mContext, edit_smscode.getHint());
            return;
        }
        String strPassword = edit_password.getText().toString();
        if (TextUtils.isEmpty(strPassword)) {
            BaseToast.showToast(mContext, edit_password.getHint());
            return;
        }
        // Only a minimum length of 6 is checked here.
        if (strPassword.length() < 6) {
            BaseToast.showToast(mContext, "密码为6-12位字符");
            return;
        }
        if (!SysHelper.isNetWorkConnected(mContext)) {
            BaseToast.showToastNetError(mContext);
            return;
        }
        // The reset call carries the number, new password and code; the region is not passed.
        ApiImpl.resetPwd(mContext, false, strMobile, strPassword, strCode, new ApiCallBack<RespNoData>() {

            @Override
            public void onSuccess(RespNoData data) {
                if (data == null) return;
                // Clearing the cached user info under "user_info" drops the local login before the
                // login screen opens.
                UserPrefs.saveObject("user_info", null);
                BaseToast.showToast(mContext, "修改成功，请重新登录");
                // Any exception from closing the settings screen is ignored so the rest of the
                // logout flow still runs.
                try {
                    ActivityUtil.finishActivity(SettingActivity.class);
                } catch (Exception e) {
                }
                Intent intent = new Intent();
                // Broadcasts the logout action so any registered receiver can react before the
                // login screen starts.
                intent.setAction("com.im.logout");
                sendBroadcast(intent);
                Intent intent1 = new Intent(mContext, LoginPwdActivity.class);
                startActivity(intent1);
                finish();
            }

            @Override
            public void onHandle(RespNoData data, int code) {
                // Shows the message carried by the response when it is routed here with a code.
                BaseToast.showToast(mContext, data.getMsg());
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }
        });
    }

    /**
     * 发送短信：执行
     */
    private void _requestSendSms() {
        String strMobile = edit_mobile.getText().toString();
        if (TextUtils.isEmpty(strMobile)) {
            BaseToast.showToast(mContext, edit_mobile.getHint());
            return;
        }
        // With no loaded or picked region, the code is requested for 86, and that fallback stays
        // selected for the later number check.
        if (selectRegion == null) {
            selectRegion = new VoSmsRegion();
            selectRegion.setName("中国大陆");
            selectRegion.setValue("86");
        }
        if (!SysHelper.isNetWorkConnected(mContext)) {
            BaseToast.showToastNetError(mContext);
            return;
        }
        ApiImpl.sendSmsCode(mContext, false, strMobile, selectRegion.getValue(), new ApiCallBack<RespSmsCode>() {

            @Override
            public void onSuccess(RespSmsCode data) {
                if (data == null) return;
                BaseToast.showToast(mContext, "发送成功");
                // The countdown starts only after the server confirms the send.
                startTimer();
            }

            @Override
            public void onHandle(RespSmsCode data, int code) {
                BaseToast.showToast(mContext, data.getMsg());
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {
            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }
        });
    }

    //启动计数器
    private void startTimer() {
        // Blocks repeat sends while the countdown runs.
        tv_sendsms.setClickable(false);
        timerThread = new Thread() {
            @Override
            public void run() {
                // Each pass sleeps one second before updating, so the label shows 59s down to 1s,
                // and at i = 0, sixty seconds after the start, the original text returns.
                for (int i = 59; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt from onDestroy ends the loop without touching the views.
                        return;
                    }
                    // Copied into an effectively final local so the UI-thread Runnable can capture
                    // the current value.
                    int second = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (second <= 0) {
                                tv_sendsms.setClickable(true);
                                tv_sendsms.setTextColor(getResources().getColor(R.color.cr_red));
                                tv_sendsms.setText("发送验证码");
                                // Setting the listener again also makes the view clickable.
                                tv_sendsms.setOnClickListener(onClickListener);
                            } else {
                                tv_sendsms.setTextColor(getResources().getColor(R.color.cr_gray));
                                tv_sendsms.setText(second + "s");
                            }
                        }
                    });
                }
            }
        };
        timerThread.start();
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
        // Interrupting the countdown stops it from posting further updates after the screen is
        // gone.
        pickerDialog.dismissPickerDialog();
        if (timerThread != null) {
            timerThread.interrupt();
        }
    }
}
