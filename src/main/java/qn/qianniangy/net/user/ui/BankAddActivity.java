/*
 * Screen for adding a bank card. The user types a card number, then either taps the bank field to
 * have the server match the number to a bank or picks a bank from BankListActivity, and finally
 * enters a mobile number and saves. Both ways of choosing a bank end in currentBank and showBank,
 * and save does not call ApiImpl.bankAdd until currentBank is set. On success the screen sets
 * result 11 and closes. Progress and problems show through the bank field's text and hint, toasts,
 * and a loading dialog.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespMatchBank;
import qn.qianniangy.net.user.entity.VoBank;

/**
 * 添加银行卡（已开户）
 */
public class BankAddActivity extends BaseActivity {

    /**
     * Shows the matched bank's name, or a hint describing match progress or failure. Tapping it
     * starts a match.
     */
    private TextView tv_isscode;
    private ImageView iv_icon;//银行logo
    private InputEditText edit_acctno, edit_phoneno;

    /**
     * Null until a match succeeds or a bank is picked from the list, and save checks it. onFail or
     * an empty match result resets it to null, so an earlier bank is not kept for a new number.
     */
    private VoBank currentBank;//当前的银行

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bank_add;
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, "添加银行卡");
        findViewById(R.id.btn_save).setOnClickListener(onClickListener);
        findViewById(R.id.tv_bank_support).setOnClickListener(onClickListener);
        tv_isscode = (TextView) findViewById(R.id.tv_isscode);
        tv_isscode.setOnClickListener(onClickListener);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        edit_acctno = (InputEditText) findViewById(R.id.edit_acctno);
        edit_phoneno = (InputEditText) findViewById(R.id.edit_phoneno);
    }

    /**
     * 获取银行名字
     */
    private void _requestMatchBank(String number) {
        // Each tap starts its own request, and the callbacks write currentBank and the label in
        // the order they arrive.
        ApiImpl.matchBank(mContext, false, number, new ApiCallBack<RespMatchBank>() {

            @Override
            public void onStart() {
                // Hiding the logo while matching keeps a previous bank's icon from showing beside
                // the new hint.
                iv_icon.setVisibility(View.GONE);
                tv_isscode.setHint("正在识别...");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(RespMatchBank respData) {
                // A null response or null data counts as no match: currentBank is cleared and the
                // field text is emptied so the hint becomes visible.
                currentBank = respData == null ? null : respData.getData();
                if (currentBank == null) {
                    tv_isscode.setText("");
                    tv_isscode.setHint("未识别到可提现银行");
                } else {
                    showBank();
                }
            }

            @Override
            public void onFail(int statusCode) {
                // Clearing currentBank here stops save from using a bank matched for an earlier
                // number.
                currentBank = null;
                tv_isscode.setText("");
                tv_isscode.setHint("识别失败");
            }

            @Override
            public void onHandle(RespMatchBank data, int statusCode) {
                // Only the hint changes here. If the field still holds a bank name, the hint stays
                // hidden and currentBank keeps that bank.
                tv_isscode.setHint("识别失败");
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onUpProgress(long totalSize, long currentSize, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * Requires currentBank to be non-null; both callers ensure this first. The logo is loaded by
     * passing ImageTool the base URL from ConfigPrefs and the bank's icon value.
     */
    private void showBank() {
        tv_isscode.setText(currentBank.getIssName());
        iv_icon.setVisibility(View.VISIBLE);
        ImageTool.loadRemoteImage(mContext, iv_icon, ConfigPrefs.getOssUrl(), currentBank.getIcon());
    }

    /**
     * The card number is sent as typed; ApiImpl.bankAdd removes its spaces.
     */
    private void save() {
        // Checks run in screen order (card number, then bank, then mobile), so the first missing
        // item is the one reported. The empty-field toasts reuse each field's hint text.
        String pan = edit_acctno.getText().toString();
        if (TextUtils.isEmpty(pan)) {
            BaseToast.showToast(mContext, edit_acctno.getHint().toString());
            return;
        }
        // A typed number alone is not enough; the bank must have been matched or picked, because
        // bankAdd needs its issuer code.
        if (currentBank == null) {
            BaseToast.showToast(mContext, "未匹配到可提现银行");
            return;
        }
        String mobile = edit_phoneno.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            BaseToast.showToast(mContext, edit_phoneno.getHint().toString());
            return;
        }
        // Argument order is mobile, issuer code, card number.
        ApiImpl.bankAdd(mContext, false, mobile, currentBank.getIssCode(), pan, new ApiCallBack<RespNoData>() {

            @Override
            public void onStart() {
                // onStart and onFinish show and dismiss the loading dialog around the request.
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespNoData respData) {
                // Result 11 makes the caller reload its cards.
                setResult(11);
                finish();
            }

            // After a failed save the screen stays open with the entered values, and this callback
            // shows no message.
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

    /**
     * One listener serves the three clickable views and dispatches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_save) {
                save();
            } else if (id == R.id.tv_bank_support) {
                // Uses request code 11. onActivityResult below ignores the request code and checks
                // only the result code and the extra.
                startActivityForResult(new Intent(mContext, BankListActivity.class), 11);
            } else if (id == R.id.tv_isscode) {
                // The match needs a number to send, so an empty field only shows its hint as a
                // toast.
                String acctnoString = edit_acctno.getText().toString();
                if (TextUtils.isEmpty(acctnoString)) {
                    BaseToast.showToast(mContext, edit_acctno.getHint().toString());
                    return;
                }
                _requestMatchBank(acctnoString);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BankListActivity returns the picked bank with result 11 under "vo".
        if (resultCode == 11 && data != null && data.getSerializableExtra("vo") != null) {
            // A picked bank overwrites any bank matched earlier.
            currentBank = (VoBank) data.getSerializableExtra("vo");
            showBank();
        }
        // super is called after the handling above for every result, so the base class still sees
        // each result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp.onResume and UmApp.onPause are each called after super in the matching lifecycle
        // callback.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
