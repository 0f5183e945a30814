/*
 * Collects the bank card and identity details needed for withdrawal and submits them. The card
 * number box regroups its digits into blocks of four as the user types. When it loses focus, or
 * the bank field is tapped, the number goes to the server to find the issuing bank, which is
 * stored in currentBank. The user can instead pick a bank from BankListActivity, which returns it
 * under result code 11. save() checks every field, turns the dates into digit strings and submits
 * them. On success it either just closes or opens a withdraw page, passing on the extras from
 * handIntent.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.datepicker.CustomDatePicker;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.util.ActivityUtil;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespMatchBank;
import qn.qianniangy.net.user.entity.VoBank;

/**
 * 绑定银行卡第一步
 */
public class BankFirstActivity extends BaseActivity {

    private static final String TAG = "plugin-user:BankFirstActivity";

    private TextView tv_bank_support, tv_isscode, tv_certifbegin, tv_certifend, tv_long;
    private InputEditText edit_acctno, edit_phoneno, edit_acctnm, edit_certifid;

    /**
     * Filled from intent extras and only passed on to the withdraw page; getStringExtra returns
     * null for a missing extra, so these can be null rather than the empty defaults.
     */
    private String canTotal = "", rateDescribe = "", agentType = "", isTeam = "";//提现金额,扣率描述,我的代理身份,是否是团队用户

    private int device = 0;//来自哪里，0:普通提现,1:设备提现
    private int fromUser = 0;//为1时保存后直接关闭，不进入提现页面

    /**
     * Set by a successful match or by a pick from the bank list; save() refuses to submit while it
     * is null and takes the issuer code from it.
     */
    private VoBank currentBank;//当前的银行
    private ImageView iv_icon;//银行logo

    private CustomDatePicker customBeginDatePicker, customEndDatePicker;
    /**
     * Both use the "yyyy-MM-dd HH:mm" form the pickers take: now is the default picker position
     * and endDate is the latest selectable date.
     */
    private String now, endDate;
    public static final int MY_SCAN_REQUEST_CODE = 10;
    /**
     * While true, tv_certifend shows 长期 and has no click listener, so no picker can overwrite it.
     */
    private boolean isEndLong = false;//结束日期是否长期

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bank_first;
    }

    @Override
    protected void handIntent(Intent intent) {
        // Missing ints default to 0, which selects the normal withdraw page and the
        // continue-to-withdraw path after saving.
        device = intent.getIntExtra("device", 0);
        fromUser = intent.getIntExtra("fromUser", 0);
        canTotal = intent.getStringExtra("canTotal");
        rateDescribe = intent.getStringExtra("rateDescribe");
        agentType = intent.getStringExtra("agentType");
        isTeam = intent.getStringExtra("isTeam");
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
    protected void initViews() {
        setTitle(true, "提现资料填写");
        // Every clickable view shares one listener that dispatches on view id.
        findViewById(R.id.btn_save).setOnClickListener(onClickListener);

        tv_bank_support = (TextView) findViewById(R.id.tv_bank_support);
        tv_bank_support.setOnClickListener(onClickListener);

        tv_isscode = (TextView) findViewById(R.id.tv_isscode);
        tv_isscode.setOnClickListener(onClickListener);

        iv_icon = (ImageView) findViewById(R.id.iv_icon);

        tv_certifbegin = (TextView) findViewById(R.id.tv_certifbegin);
        tv_certifbegin.setOnClickListener(onClickListener);
        tv_certifend = (TextView) findViewById(R.id.tv_certifend);
        tv_certifend.setOnClickListener(onClickListener);

        tv_long = (TextView) findViewById(R.id.tv_long);
        tv_long.setOnClickListener(onClickListener);

        edit_acctno = (InputEditText) findViewById(R.id.edit_acctno);
        // Matching runs when focus leaves the box; the text is sent with its grouping spaces still
        // in it, while an empty box only shows the hint as a toast.
        edit_acctno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String acctnoString = edit_acctno.getText().toString();
                    if (TextUtils.isEmpty(acctnoString)) {
                        BaseToast.showToast(mContext, edit_acctno.getHint().toString());
                        return;
                    }
                    _requestMatchBank(acctnoString);
                }
            }
        });
        setCardNoInputListener();
        edit_phoneno = (InputEditText) findViewById(R.id.edit_phoneno);
        edit_acctnm = (InputEditText) findViewById(R.id.edit_acctnm);
        edit_certifid = (InputEditText) findViewById(R.id.edit_certifid);

        //初始化日期
        initDate();
    }

    /**
     * Installs a watcher that keeps the card number grouped in fours. beforeTextChanged counts
     * spaces in the old text, onTextChanged copies the new text into buffer and decides whether to
     * reformat, and afterTextChanged rebuilds the text and moves the caret. For example, typing a
     * fifth digit turns 1234 into 12345; the length goes from 4 to 5, so the text becomes "1234 5"
     * and the caret moves from 5 to 6.
     */
    private void setCardNoInputListener() {
        edit_acctno.addTextChangedListener(new TextWatcher() {

            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;//记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Skips reformatting when the length is unchanged, when there are three characters
                // or fewer, or when isChanged is still true. isChanged is still true only when the
                // watcher's own setText re-enters it. In that case the flag is reset and
                // afterTextChanged does nothing, which stops endless recursion.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = edit_acctno.getSelectionEnd();
                    int index = 0;
                    // Removes every space so grouping restarts from the bare digits.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Indexes refer to the buffer as it grows, so each insert shifts later
                        // digits and the spaces land after digits 4, 8, 12 and 16. A space is only
                        // inserted where a character already sits, so no space is ever added at
                        // the end: 1234 stays as it is.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The caret only moves forward when spaces were added; after a deletion it
                    // stays where the widget left it.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String string = buffer.toString();
                    // Keeps the caret inside the new text, since the adjustment above can push it
                    // past the end.
                    if (location > string.length()) {
                        location = string.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // This re-triggers all three watcher callbacks; the isChanged check in
                    // onTextChanged is what makes that pass a no-op.
                    edit_acctno.setText(string);
                    Selection.setSelection(edit_acctno.getText(), location);
                    isChanged = false;
                }
            }

        });
    }

    /**
     * 获取银行名字
     */
    private void _requestMatchBank(String number) {
        // Asks the server which bank issues this card number. A null response or null data clears
        // the bank name and hides the logo. A bank result shows its name and loads its logo.
        // onFail clears currentBank.
        ApiImpl.matchBank(mContext, false, number, new ApiCallBack<RespMatchBank>() {

            @Override
            public void onStart() {
                iv_icon.setVisibility(View.GONE);
                tv_isscode.setHint("正在识别...");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(RespMatchBank respData) {
                if (respData == null) {
                    tv_isscode.setText("");
                    tv_isscode.setHint("未识别到可提现银行");
                    iv_icon.setVisibility(View.GONE);
                    currentBank = null;
                    return;
                }
                // currentBank is replaced by whatever arrives, including null, so an earlier match
                // does not survive an empty result.
                currentBank = respData.getData();
                if (currentBank == null) {
                    tv_isscode.setText("");
                    tv_isscode.setHint("未识别到可提现银行");
                    iv_icon.setVisibility(View.GONE);
                } else {
                    tv_isscode.setHint("请选择银行");
                    tv_isscode.setText(currentBank.getIssName());
                    iv_icon.setVisibility(View.VISIBLE);
                    //加载
                    ImageTool.loadRemoteImage(mContext, iv_icon, ConfigPrefs.getOssUrl(), currentBank.getIcon());
                }
            }

            @Override
            public void onFail(int statusCode) {
                currentBank = null;
                tv_isscode.setText("");
                tv_isscode.setHint("识别失败");
            }

            // Only the hint changes here; currentBank and the shown bank name keep their previous
            // values.
            @Override
            public void onHandle(RespMatchBank data, int statusCode) {
                tv_isscode.setHint("识别失败");
            }

            @Override
            public void onHandJson(String json) {
                tv_isscode.setHint("识别失败");
            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float progress, long networkSpeed) {

            }
        });
    }

    /**
     * Checks the fields in order: card, bank, phone, name, ID number, start date, end date. The
     * first empty one shows its hint as a toast and stops. Only emptiness is checked, not format.
     */
    private void save() {
        String pan = edit_acctno.getText().toString();
        if (TextUtils.isEmpty(pan)) {
            BaseToast.showToast(mContext, edit_acctno.getHint().toString());
            return;
        }
        if (currentBank == null) {
            BaseToast.showToast(mContext, "未匹配到可提现银行");
            return;
        }
        String issnum = currentBank.getIssCode();// 发卡行号
        String mobile = edit_phoneno.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            BaseToast.showToast(mContext, edit_phoneno.getHint().toString());
            return;
        }
        String username = edit_acctnm.getText().toString();
        if (TextUtils.isEmpty(username)) {
            BaseToast.showToast(mContext, edit_acctnm.getHint().toString());
            return;
        }
        String certifid = edit_certifid.getText().toString();
        if (TextUtils.isEmpty(certifid)) {
            BaseToast.showToast(mContext, edit_certifid.getHint().toString());
            return;
        }
        String certifBegin = tv_certifbegin.getText().toString();
        if (TextUtils.isEmpty(certifBegin)) {
            BaseToast.showToast(mContext, tv_certifbegin.getHint().toString());
            return;
        }
        // The picked date text loses its dashes, so the server receives eight digits.
        certifBegin = certifBegin.replaceAll("-", "");
        String certifEnd = tv_certifend.getText().toString();
        if (TextUtils.isEmpty(certifEnd)) {
            BaseToast.showToast(mContext, tv_certifend.getHint().toString());
            return;
        }
        // The long-term label is sent as a fixed far-future eight-digit end date instead of a
        // picked one.
        if (certifEnd.equals("长期")) {
            certifEnd = "20991231";
        } else {
            certifEnd = certifEnd.replaceAll("-", "");
        }
        // The card number is sent with its grouping spaces removed; the issuer code comes from
        // currentBank, not from the visible text.
        ApiImpl.bankFirst(mContext, false, certifid, certifBegin, certifEnd, mobile, issnum, username, pan.replaceAll(" ",
                ""), new ApiCallBack<RespNoData>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespNoData respData) {
                // Result 11 tells the caller to reload its cards. When fromUser is 1, the page
                // only closes. Otherwise it opens the withdraw page that device selects, passing on
                // the extras this page received, and also closes the bank list in case it is still
                // in the back stack.
                setResult(11);
                if (fromUser != 1) {
                    Intent intent = new Intent(mContext, BankWithdrawActivity.class);
                    if (device == 1) {
                        intent = new Intent(mContext, BankWithdrawDeviceActivity.class);
                    }
                    intent.putExtra("canTotal", canTotal);
                    intent.putExtra("rateDescribe", rateDescribe);
                    intent.putExtra("agentType", agentType);
                    intent.putExtra("isTeam", isTeam);
                    startActivity(intent);
                    ActivityUtil.finishActivity(BankListActivity.class);
                }
                finish();
            }

            // Failures are not handled here, so the page stays open with everything the user
            // entered.
            @Override
            public void onFail(int statusCode) {
            }

            @Override
            public void onHandle(RespNoData data, int statusCode) {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float progress, long networkSpeed) {
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_save) {
                save();
            }// --end if

            else if (id == R.id.tv_bank_support) {
                Intent intent = new Intent(mContext, BankListActivity.class);
                startActivityForResult(intent, 11);
            }// --end if
            else if (id == R.id.tv_isscode) {

                // Lets the user retry matching without leaving the card box.
                String acctnoString = edit_acctno.getText().toString();
                if (TextUtils.isEmpty(acctnoString)) {
                    BaseToast.showToast(mContext, edit_acctno.getHint().toString());
                    return;
                }
                _requestMatchBank(acctnoString);

            }// --end if
            else if (id == R.id.tv_certifbegin) {
                // Opens at the current time when empty, otherwise at the date already shown.
                if (TextUtils.isEmpty(tv_certifbegin.getText().toString().trim())) {
                    customBeginDatePicker.show(now);
                } else {
                    customBeginDatePicker.show(tv_certifbegin.getText().toString());
                }
            } else if (id == R.id.tv_certifend) {
                if (TextUtils.isEmpty(tv_certifend.getText().toString().trim())) {
                    customEndDatePicker.show(now);
                } else {
                    customEndDatePicker.show(tv_certifend.getText().toString());
                }
            } else if (id == R.id.tv_long) {
                // Toggles long-term: clearing restores the end date's picker listener and the
                // unchecked box, and setting does the reverse.
                if (isEndLong) {//已经是长期
                    tv_certifend.setText("");
                    tv_certifend.setOnClickListener(onClickListener);
                    Drawable uncheckDrawable = getResources().getDrawable(R.drawable.ic_border_fang_uncheck);
                    uncheckDrawable.setBounds(0, 0, uncheckDrawable.getMinimumWidth(), uncheckDrawable.getMinimumHeight());
                    tv_long.setCompoundDrawables(uncheckDrawable, null, null, null);
                } else {
                    tv_certifend.setText("长期");
                    tv_certifend.setOnClickListener(null);
                    Drawable checkedDrawable = getResources().getDrawable(R.drawable.ic_border_fang_checked);
                    checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
                    tv_long.setCompoundDrawables(checkedDrawable, null, null, null);
                }
                isEndLong = !isEndLong;
            }
        }
    };

    /**
     * Builds now and an end limit 30 years ahead. Both pickers range from 1920 to that limit and
     * show dates only.
     */
    private void initDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = format.format(new Date());

        //结束日期+30年
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR) + 30;
        // Calendar months start at 0, so March, index 2, becomes 3. Month and day are not
        // zero-padded, e.g. "-3-7 00:00".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        endDate = year + "-" + month + "-" + day + " 00:00";

        customBeginDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns date and time separated by a space; only the date part is
                // kept.
                tv_certifbegin.setText(time.split(" ")[0]);
            }
        }, "1920-01-01 00:00", endDate);
        customBeginDatePicker.showSpecificTime(false); // 不显示时和分
        customBeginDatePicker.setIsLoop(false); // 不允许循环滚动

        customEndDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tv_certifend.setText(time.split(" ")[0]);
            }
        }, "1920-01-01 00:00", endDate);
        customEndDatePicker.showSpecificTime(false); // 不显示时和分
        customEndDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. If the "vo" extra is missing, currentBank is first set
        // to null, then the failing getIssName call is swallowed by the catch.
        if (resultCode == 11) {
            try {
                VoBank bank = (VoBank) data.getSerializableExtra("vo");
                currentBank = bank;
                tv_isscode.setText(bank.getIssName());
                iv_icon.setVisibility(View.VISIBLE);
                //加载
                ImageTool.loadRemoteImage(mContext, iv_icon, ConfigPrefs.getOssUrl(), currentBank.getIcon());
            } catch (Exception e) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmApp.onPause in onPause for every visit to this page.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
