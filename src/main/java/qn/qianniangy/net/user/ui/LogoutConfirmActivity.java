/*
 * Collects the account password and an SMS code, then submits an account cancellation request.
 * initViews attaches one shared click listener to the next, cancel and send-code views, and shows
 * a masked form of the cached bound phone number. The next button checks both fields and the
 * network before calling the cancel API; the response code then opens either the success screen or
 * the fail screen. Sending a code uses the cached binding and starts a background thread that
 * counts down 60 seconds on the send-code label. onDestroy interrupts that thread.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.util.ActivityUtil;
import cn.melvalix.library.network.SysHelper;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;
import cn.melvalix.library.network.entity.VoUser;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.api.ApiImpl;

/**
* 功能：注销
*/
public class LogoutConfirmActivity extends BaseActivity {

    private InputEditText edit_pwd;
    private InputEditText edit_smscode;
    private TextView tv_mobile;
    private TextView tv_sendsms;
    /**
     * Holds the countdown thread from the latest startTimer call, so that onDestroy can interrupt
     * it; it stays null until a code has been sent.
     */
    private Thread timerThread;

    /**
     * 其他监听
     **/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The same listener serves tv_next, tv_cancel and tv_sendsms, so the branch is chosen
            // by view id.
            int i = v.getId();
            if (i == R.id.tv_next) {// ---下一步
                // Checks run in order: password, SMS code, then network. The first failure shows a
                // toast and stops; for an empty field the toast text is that field's hint.
                String pwd = edit_pwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    BaseToast.showToast(mContext, edit_pwd.getHint().toString());
                    return;
                }
                String smsCode = edit_smscode.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    BaseToast.showToast(mContext, edit_smscode.getHint().toString());
                    return;
                }
                if (!SysHelper.isNetWorkConnected(mContext)) {
                    BaseToast.showToastNetError(mContext);
                    return;
                }
                _requestUserCancel(pwd, smsCode);

            } else if (i == R.id.tv_cancel) {// ---取消
                // Asks ActivityUtil to finish LogoutActivity as well as this screen, so cancelling
                // leaves both screens rather than returning to the first.
                ActivityUtil.finishActivity(LogoutActivity.class);
                finish();

            } else if (i == R.id.tv_sendsms) {// ---发送验证码
                _requestSendSms();

            }
        }
    };

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_logout_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected void initViews() {
        setTitle(true, "账号注销");
        edit_pwd = (InputEditText) findViewById(R.id.edit_pwd);
        edit_smscode = (InputEditText) findViewById(R.id.edit_smscode);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);

        tv_sendsms = (TextView) findViewById(R.id.tv_sendsms);
        tv_sendsms.setOnClickListener(onClickListener);

        findViewById(R.id.tv_next).setOnClickListener(onClickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);

        // 用户信息加载
        if (UserPrefs.isLogin()) {
            VoUser userInfo = UserPrefs.getCacheUserInfo();
            if (userInfo != null) {
                String binding = userInfo.getBinding();
                if (!TextUtils.isEmpty(binding) && binding.length() > 8) {
                    // Keeps the first length-8 characters and the last 4, with "****" in place of
                    // the 4 in between. For example, 13812345678 (11 digits) gives substring(0, 3)
                    // = "138" and the last four "5678", shown as 138****5678.
                    tv_mobile.setText("手机号码：" + binding.substring(0, binding.length() - 8) + "****" + binding.substring(binding.length() - 4));
                }
            }
        }

    }

    /**
     * 申请注销
     */
    private void _requestUserCancel(String pwd, String smsCode) {
        // Only onStart, onFinish and onSuccess react here. The other callbacks are empty, so a
        // failure shows no message from this screen beyond the loading dialog being dismissed.
        ApiImpl.userCancel(mContext, false, pwd, smsCode, new ApiCallBack<RespNoData>() {
            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String result) {
            }

            @Override
            public void onUpProgress(long currentBytes, long totalBytes, float progress, long networkSpeed) {
            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespNoData response) {
                if (response == null) {
                    BaseToast.showToast(mContext, "未返回注销结果");
                } else {
                    int code = response.getCode();

                    // Code 0 opens the success screen and any other code opens the fail screen.
                    // This screen stays open underneath; the fail screen's OK button finishes it.
                    if (code == 0) {
                        Intent intent = new Intent(mContext, LogoutSuccessActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, LogoutFailActivity.class);
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void onHandle(RespNoData response, int errCode) {
            }
        });
    }

    /**
     * 用户请求 - 发送验证码
     */
    private void _requestSendSms() {
        // Checks the network before reading the cache. The number sent is the full cached binding,
        // not the masked label text.
        if (!SysHelper.isNetWorkConnected(mContext)) {
            BaseToast.showToastNetError(mContext);
            return;
        }
        VoUser userInfo = UserPrefs.getCacheUserInfo();
        if (userInfo == null) {
            BaseToast.showToast(mContext, "数据错误，稍后重试");
            return;
        }
        String mobile = userInfo.getBinding();
        ApiImpl.getCancelSms(mContext, false, mobile, new ApiCallBack<RespNoData>() {
            @Override
            public void onFail(int code) {
            }

            @Override
            public void onHandJson(String result) {
            }

            @Override
            public void onUpProgress(long currentBytes, long totalBytes, float progress, long networkSpeed) {
            }

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespNoData response) {
                if (response == null) {
                    return;
                }
                int code = response.getCode();

                // The toast and the countdown follow any non-null response; the code read just
                // above does not change this path.
                BaseToast.showToast(mContext, "发送成功");

                startTimer();

            }

            @Override
            public void onHandle(RespNoData response, int errCode) {
                // Shows the server's message for a response the API layer passes to onHandle.
                BaseToast.showToast(mContext, response.getMsg());
            }
        });
    }

    //验证码计时
    private void startTimer() {
        // Blocks repeat sends while the countdown runs.
        tv_sendsms.setClickable(false);
        timerThread = new Thread() {
            @Override
            public void run() {
                // Each pass sleeps one second before updating. The label reads 59s after the first
                // second and 1s after 59 seconds, and on the 60th second (i = 0) the button is
                // restored.
                for (int i = 59; i >= 0; i--) {
                    try {
                        // An interrupt, sent when the screen is destroyed, ends the countdown.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    final int second = i;
                    // The label is a view, so changes are posted to the UI thread rather than made
                    // from the timer thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (second <= 0) {
                                tv_sendsms.setClickable(true);
                                tv_sendsms.setTextColor(getResources().getColor(R.color.cr_red));
                                tv_sendsms.setText("发送验证码");
                                // Re-attaching the listener also sets the view clickable again, as
                                // setOnClickListener does in Android.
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
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent during this screen's life.
        if (timerThread != null) {
            timerThread.interrupt();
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

}
