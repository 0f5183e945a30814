/*
 * Runs an SMS-code login screen. On view setup it fetches the phone regions, lets the user pick
 * one in a picker, requests a verification code for the typed number and region, then logs in with
 * number, code and region value. selectRegion is the shared state linking these steps; it starts
 * null, and each request fills in a default region with value 86 when none was loaded or picked. A
 * successful code send starts a background countdown that redraws the send link once per second on
 * the UI thread, and onDestroy interrupts it. A successful login stores the user, broadcasts the
 * login and an index refresh, and closes the related password screens.
 */
package qn.qianniangy.net.index.ui;

import android.content.Intent;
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
import qn.qianniangy.net.index.entity.RespSmsCode;
import qn.qianniangy.net.index.entity.RespSmsRegionList;
import qn.qianniangy.net.index.entity.VoSmsRegion;
import qn.qianniangy.net.umeng.UmApp;

public class LoginSmsActivity extends BaseActivity {
    /**
     * Broadcast action sent after a successful login so receivers can reload the index; the intent
     * carries no extras.
     */
    public static final String UPDATE_INDEX = "UPDATE.INDEX";
    InputEditText edit_mobile, edit_smscode;
    TextView tv_sendsms,tv_login_account,tv_softserver;
    Button btn_login;
    CheckBox cb_agree;

    /**
     * Regions from the last successful region request, replaced wholesale by the server list;
     * getCurrentRegion searches it by display name.
     */
    private List<VoSmsRegion> regionList = new ArrayList<>();
    /**
     * Display names for the picker, built by appending each region's name in regionList order on a
     * successful region request.
     */
    private List<String> mobileTypeList = new ArrayList<>();
    /**
     * Region sent with both the SMS request and the login; null until the list loads, a pick is
     * made, or a request fills in the default.
     */
    private VoSmsRegion selectRegion = null;
    private TextView tv_mobile_type;
    private TextView tv_mobile_type_code;
    private BasePickerDialog pickerDialog;
    /**
     * Countdown thread from the latest successful send, kept so onDestroy can interrupt it.
     */
    private Thread timerThread;


    /**
     * One click handler shared by the region label, send link, login button, password-login link
     * and agreement link, dispatching on view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_mobile_type) {
                // The picker needs the loaded names; an empty list means the region request failed
                // or has not returned yet, so a network-error toast is shown instead.
                if (mobileTypeList == null || mobileTypeList.size() == 0) {
                    BaseToast.showToastNetError(mContext);
                    return;
                }
                // The label's current text is passed as the preselected picker entry.
                pickerDialog.showSelectPicker(mContext, mobileTypeList, tv_mobile_type.getText().toString(), new DatePickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {

                        // Maps the chosen name back to its region; when no entry matches, the
                        // default region with value 86 is used so the labels never show null.
                        selectRegion = getCurrentRegion(text);
                        if(selectRegion==null) {
                            selectRegion = new VoSmsRegion();
                            selectRegion.setName("中国大陆");
                            selectRegion.setValue("86");
                        }
                        tv_mobile_type.setText(selectRegion.getName());
                        // The code label shows the region value with a plus prefix, e.g. value 86
                        // becomes +86.
                        tv_mobile_type_code.setText("+"+selectRegion.getValue());
                    }
                });
            } else if (id == R.id.tv_sendsms) {
                _requestSendSms();
            } else if(id == R.id.btn_login) {
                _requestLogin();
            } else if(id == R.id.tv_login_account) {
                Intent _intent = new Intent(mContext,LoginPwdActivity.class);
                startActivity(_intent);
            }else if(id == R.id.tv_softserver) {
                Intent _intent = new Intent(mContext,WebActivity.class);
                _intent.putExtra("url","http://h5.example/YS/#/protoLogin");
                startActivity(_intent);
            }
        }
    };
    /**
     * Linear search returning the first region whose name equals text exactly, or null when none
     * matches, including when regionList is empty.
     */
    private VoSmsRegion getCurrentRegion(String text) {
        for(VoSmsRegion i_region: regionList) {
            if(i_region.getName().equals(text)) {
                return i_region;
            }
        }
        return null;
    }


    /**
     * Checks in order: number present, code present, agreement checked, network available; the
     * first failing check shows a toast and returns, so no request is sent.
     */
    private void _requestLogin() {
        // Defaulting here keeps selectRegion.getValue() below from being called on null.
        if (selectRegion == null) {
            selectRegion = new VoSmsRegion();
            selectRegion.setName("中国大陆");
            selectRegion.setValue("86");
        }
        String mPhoneNumber = edit_mobile.getText().toString();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            // The field's hint text doubles as the missing-input message.
            BaseToast.showToast(mContext, edit_mobile.getHint());
            return;
        }

        String authCodeNumber = edit_smscode.getText().toString();
        if (TextUtils.isEmpty(authCodeNumber)) {
            BaseToast.showToast(mContext, edit_smscode.getHint());
            return;
        }

        if(!cb_agree.isChecked()) {
            BaseToast.showToast(mContext, "请阅读并同意《千年葫芦APP注册协议》");
            return ;
        }


        if (!SysHelper.isNetWorkConnected(mContext)) {
            BaseToast.showToastNetError(mContext);
            return;
        }
        // The empty string fills the password argument because this screen logs in by code; the
        // region value travels with number and code.
        ApiImpl.login(mContext, false, mPhoneNumber,"", authCodeNumber, selectRegion.getValue(),new ApiCallBack<RespLogin>() {
            @Override
            public void onStart() {
                // The loading dialog shown here is closed in onFinish.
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
            public void onSuccess(RespLogin resp) {
                // A null response or missing user leaves the screen open with no message.
                if(resp==null) {
                    return;
                }
                VoUser userInfo = resp.getUserInfo();
                if(userInfo==null) {
                    return;
                }
                // Saves the user and its bound number under mobile, which initViews reads back to
                // prefill the number field next time.
                UserPrefs.saveObject("user_info", userInfo);
                UserPrefs.setPrefsValue("mobile",userInfo.getBinding());
                Intent _intent = new Intent();
                _intent.setAction("com.im.login");
                // Limiting the broadcast to this package keeps the login event, with user id and
                // nickname, inside the app.
                _intent.setPackage(getPackageName());
                _intent.putExtra("userId", userInfo.getId());
                _intent.putExtra("nickName", userInfo.getNickName());
                sendBroadcast(_intent);
                Intent _intent2 = new Intent();
                _intent2.setAction(UPDATE_INDEX);
                sendBroadcast(_intent2);
                // Closes the password and reset screens that may sit on the back stack, then
                // returns result code 1 to the caller before finishing.
                ActivityUtil.finishActivity(LoginPwdActivity.class);
                ActivityUtil.finishActivity(ResetPwdActivity.class);
                setResult(1);
                finish();
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onHandle(RespLogin resp, int errCode) {
                // Server-reported failures show the response message.
                BaseToast.showToast(mContext, resp.getMsg());
            }

            @Override
            public void onHandJson(String jsonData) {

            }
        });

    }

    /**
     * Requires a number, defaults the region, checks the network, then asks for a code; the
     * countdown only starts once the request succeeds.
     */
    private void _requestSendSms() {
        String mPhoneNumber = edit_mobile.getText().toString();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            BaseToast.showToast(mContext, edit_mobile.getHint());
            return;
        }

        if (selectRegion == null) {
            selectRegion = new VoSmsRegion();
            selectRegion.setName("中国大陆");
            selectRegion.setValue("86");
        }

        if (!SysHelper.isNetWorkConnected(mContext)) {
            BaseToast.showToastNetError(mContext);
            return;
        }
        boolean isLoading = false;
        ApiImpl.sendSmsCode(mContext, isLoading, mPhoneNumber, selectRegion.getValue(), new ApiCallBack<RespSmsCode>() {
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
            public void onSuccess(RespSmsCode resp) {
                if(resp==null) {
                    return;
                }
                int code = resp.getCode();
                BaseToast.showToast(mContext,"发送成功");
                // Starting the timer blocks further sends for about a minute.
                startTimer();
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onHandle(RespSmsCode resp, int errCode) {
                BaseToast.showToast(mContext,resp.getMsg());
            }

            @Override
            public void onHandJson(String jsonData) {

            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_sms;
    }

    @Override
    protected void initViews() {
        setStatusBar();

        tv_mobile_type = (TextView) findViewById(R.id.tv_mobile_type);
        tv_mobile_type.setOnClickListener(onClickListener);
        tv_mobile_type_code = (TextView) findViewById(R.id.tv_mobile_type_code);

        edit_mobile = (InputEditText) findViewById(R.id.edit_mobile);
        edit_smscode = (InputEditText) findViewById(R.id.edit_smscode);

        // Prefills the number saved by the last successful login.
        String mobile = UserPrefs.getPrefsValue("mobile");
        if(!TextUtils.isEmpty(mobile)) {
            edit_mobile.setText(mobile);
        }
        tv_sendsms = (TextView) findViewById(R.id.tv_sendsms);
        tv_sendsms.setOnClickListener(onClickListener);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(onClickListener);
        tv_login_account = (TextView) findViewById(R.id.tv_login_account);
        tv_login_account.setOnClickListener(onClickListener);
        tv_softserver = (TextView) findViewById(R.id.tv_softserver);
        tv_softserver.setOnClickListener(onClickListener);




        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

        // The picker exists before the region request is made, so tapping the label after the list
        // arrives can open it.
        pickerDialog = new BasePickerDialog();
        _requestRegionList();
    }


    /**
     * Fetches the selectable regions; without a network it only shows a toast, leaving both lists
     * empty so the picker shows the error toast instead.
     */
    private void _requestRegionList() {
        if (!SysHelper.isNetWorkConnected(mContext)) {
            BaseToast.showToastNetError(mContext);
            return;
        }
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
            public void onUpProgress(long current, long total, float progress, long speed) {

            }

            @Override
            public void onSuccess(RespSmsRegionList resp) {
                if (resp == null) {
                    return;
                }
                // The server list replaces regionList, and its first entry becomes the selected
                // region shown in both labels.
                regionList = resp.getData();
                if (regionList == null || regionList.size() == 0) {
                    return;
                }
                for (VoSmsRegion region : regionList) {
                    mobileTypeList.add(region.getName());
                }
                selectRegion = regionList.get(0);
                tv_mobile_type.setText(selectRegion.getName());
                tv_mobile_type_code.setText("+"+selectRegion.getValue());
            }

            @Override
            public void onFail(int errCode) {
            }

            @Override
            public void onHandle(RespSmsRegionList resp, int errCode) {

            }

            @Override
            public void onHandJson(String jsonData) {
            }
        });

    }

    /**
     * Counts down on a background thread: after each one-second sleep it posts the current value
     * to the UI thread, so the link reads 59s, 58s down to 1s, and the post with 0 restores its
     * text, red color and clickability.
     */
    private void startTimer() {
        // Blocks taps for the whole countdown; the final UI post makes the link clickable again.
        tv_sendsms.setClickable(false);

        timerThread = new Thread() {
            @Override
            public void run() {
                int second = 59;
                while (second >= 0) {
                    try {
                        // An interrupt ends the countdown, as happens when the screen is
                        // destroyed.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    // second changes after posting, so this final copy pins the value the posted
                    // runnable displays.
                    final int temp = second;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (temp <= 0) {
                                tv_sendsms.setClickable(true);
                                tv_sendsms.setTextColor(getResources().getColor(R.color.cr_red));
                                tv_sendsms.setText("发送验证码");
                                // Reattaches the shared click handler along with restoring
                                // clickability.
                                tv_sendsms.setOnClickListener(onClickListener);
                            } else {
                                tv_sendsms.setTextColor(getResources().getColor(R.color.cr_gray));
                                tv_sendsms.setText(temp + "s");
                            }
                        }
                    });
                    second--;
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
        // Dismisses the picker and any loading dialog so they do not outlive the screen, and
        // interrupts the countdown so its sleep throws and the thread returns without further UI
        // posts.
        pickerDialog.dismissPickerDialog();
        BaseDialog.dismissDialog();
        if (timerThread != null) {
            timerThread.interrupt();
        }
    }
}
