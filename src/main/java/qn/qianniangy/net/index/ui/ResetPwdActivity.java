/*
 * Lets a user reset a password using a phone number and an SMS code. initViews binds the fields
 * and requests the list of phone regions; a successful reply fills mobileTypeList for the picker
 * and preselects the first region. The send-code button checks the number, requests a code and, on
 * success, starts a 60-second countdown thread that keeps the button disabled. The submit button
 * checks every field and calls the reset API. selectRegion is shared by the picker, both requests
 * and their fallbacks, and a successful reset clears the cached user, closes the settings screen
 * if present, makes sure a login screen exists and finishes.
 */
package qn.qianniangy.net.index.ui;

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
import qn.qianniangy.net.index.api.ApiImpl;
import qn.qianniangy.net.index.entity.RespSmsCode;
import qn.qianniangy.net.index.entity.RespSmsRegionList;
import qn.qianniangy.net.index.entity.VoSmsRegion;
import qn.qianniangy.net.umeng.UmApp;

public class ResetPwdActivity extends BaseActivity {
    /**
     * Created in initViews and dismissed in onDestroy.
     */
    private BasePickerDialog pickerDialog;
    /**
     * Filled from the region request; onSuccess replaces it wholesale with the server's list.
     */
    private List<VoSmsRegion> regionList = new ArrayList<>();
    /**
     * Region names shown in the picker, in the same order as regionList; when this list is empty,
     * the regions did not load.
     */
    private List<String> mobileTypeList = new ArrayList<>();
    /**
     * Region whose dialing code is sent with both requests; it stays null until the region list
     * loads or the user picks a region.
     */
    private VoSmsRegion selectRegion = null;
    /**
     * Countdown worker started by startTimer, kept so that onDestroy can interrupt it.
     */
    private Thread timerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pwd_reset;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        setStatusBar();
        rl_header.setBackgroundColor(Color.parseColor("#ffffff"));
        setTitle(true,"");

        edit_mobile = (InputEditText) findViewById(R.id.edit_mobile);
        edit_smscode = (InputEditText) findViewById(R.id.edit_smscode);
        edit_password = (InputEditText) findViewById(R.id.edit_password);

        tv_mobile_type = (TextView) findViewById(R.id.tv_mobile_type);
        tv_mobile_type.setOnClickListener(onClickListener);
        tv_mobile_type_code = (TextView) findViewById(R.id.tv_mobile_type_code);

        tv_sendsms = (TextView) findViewById(R.id.tv_sendsms);
        tv_sendsms.setOnClickListener(onClickListener);
        btn_submit = (Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(onClickListener);

        pickerDialog = new BasePickerDialog();
        // The region list is requested once per creation, and the picker stays unusable until that
        // reply arrives.
        _requestRegionList();
    }

    InputEditText edit_mobile,edit_smscode,edit_password;
    private TextView tv_mobile_type,tv_mobile_type_code;
    TextView tv_sendsms;
    Button btn_submit;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_mobile_type) {
                // An empty name list means the region request failed or returned nothing, so a
                // network-error toast is shown instead of the picker.
                if(mobileTypeList==null || mobileTypeList.size()==0){
                    BaseToast.showToastNetError(mContext);
                    return;
                }
                pickerDialog.showSelectPicker(mContext, mobileTypeList, tv_mobile_type.getText().toString(),new DatePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        // The picked text is matched back to a region by name; if nothing matches,
                        // the code falls back to mainland China with dialing code 86.
                        selectRegion = getCurrentRegion(text);
                        if(selectRegion==null){
                            selectRegion = new VoSmsRegion();
                            selectRegion.setName("中国大陆");
                            selectRegion.setValue("86");
                        }
                        tv_mobile_type.setText(selectRegion.getName());
                        // The code label shows the dialing code with a plus sign, so the value
                        // "86" displays as "+86".
                        tv_mobile_type_code.setText("+"+selectRegion.getValue());
                    }
                });
            } else if (id == R.id.tv_sendsms) {
                _requestSendSms();
            } else if (id == R.id.btn_submit) {
                _requestPwdReset();
            } else if (id == R.id.tv_login_account) {
                Intent intent = new Intent(mContext,LoginPwdActivity.class);
                startActivity(intent);
            } else if (id == R.id.tv_softserver) {
                BaseToast.showToast(mContext,"服务协议");
            }
        }
    };

    /**
     * Linear search over regionList that returns the first region whose name equals text exactly,
     * or null when none matches.
     */
    private VoSmsRegion getCurrentRegion(String text){
        VoSmsRegion region = null;
        for (VoSmsRegion mRegion : regionList){
            if(mRegion.getName().equals(text)){
                region = mRegion;
                break;
            }
        }
        return region;
    }

    // 获取地区列表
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
            public void onSuccess(RespSmsRegionList domain) {
                if (domain == null) {
                    return;
                }
                // The reply's list replaces the initial empty one; a missing or empty list leaves
                // selectRegion unset, so submit later refuses to go on.
                regionList = domain.getData();
                if(regionList==null || regionList.size()==0){
                    return;
                }
                for (VoSmsRegion mRegion:regionList) {
                    // Names are appended in list order, which gives the picker the same order as
                    // regionList.
                    mobileTypeList.add(mRegion.getName());
                }
                // The first region is the default until the user picks another.
                selectRegion = regionList.get(0);
                tv_mobile_type.setText(selectRegion.getName());
                tv_mobile_type_code.setText("+"+selectRegion.getValue());
            }

            @Override
            public void onHandle(RespSmsRegionList domain, int code) {

            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onHandJson(String msg) {

            }

            @Override
            public void onUpProgress(long total, long progress, float percentage, long speed) {

            }
        });
    }

    // 发送短信验证码
    private void _requestSendSms() {

        String mobile = edit_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            // The field's hint doubles as the error text, so an empty number shows what the field
            // asks for.
            BaseToast.showToast(mContext, edit_mobile.getHint());
            return;
        }

        // Unlike submit, sending a code without a loaded region falls back to mainland China (86)
        // instead of stopping.
        if(selectRegion==null){
            selectRegion = new VoSmsRegion();
            selectRegion.setName("中国大陆");
            selectRegion.setValue("86");
        }

        // When offline, no request is made at all.
        if (!SysHelper.isNetWorkConnected(mContext)) {
            BaseToast.showToastNetError(mContext);
            return;
        }
        ApiImpl.sendSmsCode(mContext, false, mobile, selectRegion.getValue(), new ApiCallBack<RespSmsCode>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespSmsCode domain) {
                if (domain == null) {
                    return;
                }
                BaseToast.showToast(mContext, "发送成功");
                // The countdown starts only after a successful reply, so a failed send leaves the
                // button usable.
                startTimer();
            }

            @Override
            public void onHandle(RespSmsCode domain, int code) {
                // Shows the message from the reply that is passed to onHandle.
                BaseToast.showToast(mContext,domain.getMsg());
            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onHandJson(String msg) {

            }

            @Override
            public void onUpProgress(long total, long progress, float percentage, long speed) {

            }
        });

    }

    // 重置密码
    private void _requestPwdReset() {

        // A null region here means the region list never loaded, and this is reported as a network
        // error.
        if(selectRegion==null){
            BaseToast.showToastNetError(mContext);
            return;
        }

        String mobile = edit_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            BaseToast.showToast(mContext, edit_mobile.getHint());
            return;
        }

        String smscode = edit_smscode.getText().toString();
        if (TextUtils.isEmpty(smscode)) {
            BaseToast.showToast(mContext, edit_smscode.getHint());
            return;
        }

        String password = edit_password.getText().toString();
        if (TextUtils.isEmpty(password)) {
            BaseToast.showToast(mContext, edit_password.getHint());
            return;
        }

        // Only a minimum of 6 characters is checked. For example, a 5-character password is
        // rejected with the 6-12 hint, while longer ones pass.
        if(password.length()<6){
            BaseToast.showToast(mContext, "密码为6-12位字符");
            return;
        }

        if (!SysHelper.isNetWorkConnected(mContext)) {
            BaseToast.showToastNetError(mContext);
            return;
        }
        // The arguments go in this order: mobile, password, SMS code, then dialing code.
        ApiImpl.resetPwd(mContext, false, mobile, password, smscode, selectRegion.getValue(), new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespNoData domain) {
                if (domain == null) {
                    return;
                }
                // Clearing the cached user info ends the local session, which is why the toast
                // asks the user to log in again.
                UserPrefs.saveObject("user_info",null);
                BaseToast.showToast(mContext, "修改成功，请重新登录");
                try {
                    // The settings screen is looked up by class name, and any failure, such as the
                    // class not existing, is ignored so the reset flow still continues.
                    Class clazz = Class.forName("qn.qianniangy.net.user.ui.SettingActivity");
                    ActivityUtil.finishActivity(clazz);
                }catch (Exception e){

                }
                // A login screen is opened only if none is already in the activity stack, which
                // avoids a second copy.
                if(!ActivityUtil.hasActivity(LoginPwdActivity.class)){
                    Intent intent = new Intent(mContext,LoginPwdActivity.class);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onHandle(RespNoData domain, int code) {
                BaseToast.showToast(mContext, domain.getMsg());
            }

            @Override
            public void onFail(int code) {

            }

            @Override
            public void onHandJson(String msg) {

            }

            @Override
            public void onUpProgress(long total, long progress, float percentage, long speed) {

            }
        });

    }

    private void startTimer() {
        // Disabling clicks keeps a second code request from starting while the countdown runs.
        tv_sendsms.setClickable(false);
        timerThread = new Thread() {
            @Override
            public void run() {
                // Each pass sleeps first and then posts. For example, the label reads "59s" after
                // one second and resets after the 60th second, when i reaches 0.
                for (int i = 59; i >= 0; i--) {
                    try {
                        // An interrupt ends the countdown.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // The only interrupt in this class comes from onDestroy, so returning here
                        // stops UI updates once the activity is gone.
                        return;
                    }

                    // A final copy is needed because the Runnable captures it while i itself keeps
                    // changing.
                    final int second = i;
                    // Views may only be changed on the main thread, so each update is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // At zero the button is restored: clickable, red and with its original
                            // label.
                            if (second <= 0) {
                                tv_sendsms.setClickable(true);
                                tv_sendsms.setTextColor(getResources().getColor(R.color.cr_red));
                                tv_sendsms.setText("发送验证码");
                                // Setting the listener again also marks the view as clickable.
                                tv_sendsms.setOnClickListener(onClickListener);
                            } else {
                                tv_sendsms.setTextColor(getResources().getColor(R.color.cr_gray));
                                tv_sendsms.setText(second+ "s");
                            }
                        }
                    });
                }
            }
        };
        timerThread.start();
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp receives paired resume and pause calls for this screen.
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
        if (timerThread != null) {
            // Interrupting wakes the thread from its sleep, or makes its next sleep throw at once,
            // so the countdown ends within one step.
            timerThread.interrupt();
        }
    }
}
