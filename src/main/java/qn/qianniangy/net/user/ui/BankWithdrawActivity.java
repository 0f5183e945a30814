/*
 * Runs a withdrawal request for the amount passed in by the caller, paid to a card the user picks.
 * It loads the user's cards and turns each one into a picker label "issuer(last four digits)". The
 * chosen label is mapped back to a card in `currentMyBank`. On confirm, either the team or the
 * personal withdrawal endpoint is called, depending on `isTeam`, and the screen closes on success.
 * An `agentType` of "3" hides the card row and skips the card requirement. With no cards, tapping
 * the card field opens the add-card or account-opening screen instead, based on
 * `BonusMineActivity.openAccount`.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.datepicker.DatePickerView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespMyBankList;
import qn.qianniangy.net.user.entity.VoMyBank;
import qn.qianniangy.net.user.entity.VoMyBankList;

public class BankWithdrawActivity extends BaseActivity {

    private final static String TAG = "plugin-user:BankWithdrawActivity";

    //控件读取及定义
    private TextView tv_can_total, tv_rate, tv_issname;
    private ImageView iv_icon;

    //其他变量
    private List<String> bankCodeList = new ArrayList<>();
    /**
     * Stays null until a load returns data. Its order matches bankCodeList, which the picker
     * displays.
     */
    private List<VoMyBank> myBankList;
    /**
     * Set in onFail and cleared at the start of each attempt, so tapping the card field after a
     * failure retries the load instead of opening the picker.
     */
    private boolean bankListFailed = false; //银行卡列表加载失败
    /**
     * The card picked in the picker. Withdrawal sends its id, or an empty string while it is null.
     */
    private VoMyBank currentMyBank;

    /**
     * Created in initViews and closed in onDestroy.
     */
    private BasePickerDialog pickerDialog;

    private String canTotal = "";
    private String rateDescribe = ""; //费率
    private String agentType = ""; //账户类型
    private String isTeam = ""; //是否为团队分

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_save) {
                // A card must be picked unless agentType is exactly "3". The toast reuses the card
                // field's hint text as its prompt.
                if ((TextUtils.isEmpty(agentType) || !agentType.equals("3")) && currentMyBank == null) { //账户类型为3时不需要选择银行卡
                    BaseToast.showToast(mContext, tv_issname.getHint().toString());
                    return;
                }
                showDialogWithdraw();
            } else if (id == R.id.tv_issname) {
                if (bankListFailed) { //列表未加载成功，重新请求
                    _requestMyBankList();
                    return;
                }
                if (myBankList != null && myBankList.size() > 0) {
                    showDialogMyBankList();
                } else {
                    // Reads a static field of BonusMineActivity, so the result depends on whatever
                    // value that class last stored.
                    if (!TextUtils.isEmpty(BonusMineActivity.openAccount) && BonusMineActivity.openAccount.equals("1")) { //已开户
                        //没有银行卡但已开户，进到银行卡添加页
                        Intent intent = new Intent(mContext, BankAddActivity.class);
                        startActivityForResult(intent, 11);
                    } else { //申请
                        //没有银行卡也未开户，则进到申请页
                        Intent intent = new Intent(mContext, BankFirstActivity.class);
                        // Only the amount, rate, agent type and team flag are forwarded here.
                        intent.putExtra("canTotal", canTotal);
                        intent.putExtra("rateDescribe", rateDescribe);
                        intent.putExtra("agentType", agentType);
                        intent.putExtra("isTeam", isTeam);
                        startActivityForResult(intent, 11);
                    }
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent data) {
        // Missing string extras come back as null. Later checks on agentType and isTeam use
        // TextUtils.isEmpty, so null behaves like empty there.
        canTotal = data.getStringExtra("canTotal");
        rateDescribe = data.getStringExtra("rateDescribe");
        agentType = data.getStringExtra("agentType");
        isTeam = data.getStringExtra("isTeam");
    }

    @Override
    protected void initViews() {
        setTitle(true, "申请提现");
        findViewById(R.id.btn_save).setOnClickListener(onClickListener);

        tv_can_total = (TextView) findViewById(R.id.tv_can_total);
        // The raw canTotal string is formatted for display by TextTool.doubleToMoney. The
        // unformatted value is what gets sent in the withdrawal request.
        tv_can_total.setText(TextTool.doubleToMoney(canTotal));
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        tv_rate.setText(rateDescribe);
        tv_issname = (TextView) findViewById(R.id.tv_issname);
        tv_issname.setOnClickListener(onClickListener);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);

        // Agent type "3" withdraws without a card, so the card row and its divider are hidden.
        if (!TextUtils.isEmpty(agentType) && agentType.equals("3")) { //不需要选银行卡
            findViewById(R.id.rl_bank).setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_bank).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }

        pickerDialog = new BasePickerDialog();

        _requestMyBankList();
    }


    /**
     * 获取可用银行卡列表
     */
    private void _requestMyBankList() {
        ApiImpl.bankList(mContext, false, new ApiCallBack<RespMyBankList>() {
            @Override
            public void onStart() {
                // The failure flag resets on every attempt, so a retry that succeeds clears it.
                bankListFailed = false;
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onFail(int errCode) {
                bankListFailed = true;
                BaseToast.showToast(mContext, "银行卡列表加载失败，请重试");
            }

            @Override
            public void onSuccess(RespMyBankList response) {
                // A null response or null data returns early and leaves earlier lists as they
                // were.
                if (response == null) return;
                VoMyBankList voMyBankList = response.getData();
                if (voMyBankList == null) return;
                myBankList = voMyBankList.getBankList();
                if (myBankList == null || myBankList.size() == 0)
                    return;
                // The labels are rebuilt from scratch on each successful load.
                bankCodeList = new ArrayList<>();
                for (VoMyBank myBank : myBankList) {
                    String issname = myBank.getIssName();
                    String acctNo = myBank.getAcctNo();
                    // Each label is the issuer name plus the last four characters of the account
                    // number. For example, issName "B" with acctNo "1234567890" gives "B(7890)".
                    bankCodeList.add(issname + "(" + acctNo.substring(acctNo.length() - 4) + ")");
                }
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespMyBankList result, int code) {

            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {

            }
        });
    }


    /**
     * 显示提现银行卡列表
     */
    private void showDialogMyBankList() {
        // The picker returns only the chosen label text, so the card is found by rebuilding each
        // label and comparing. Two cards with the same issuer and last four digits resolve to the
        // first one in the list.
        pickerDialog.showSelectPicker(mContext, bankCodeList, new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                tv_issname.setText(text);
                for (int i = 0; i < myBankList.size(); i++) {
                    VoMyBank myBank = myBankList.get(i);
                    String issname = myBank.getIssName();
                    String acctNo = myBank.getAcctNo();
                    String val = issname + "(" + acctNo.substring(acctNo.length() - 4) + ")";
                    if (text.equals(val)) {
                        currentMyBank = myBank;
                        break;
                    }
                }
                //加载图片
                if (currentMyBank != null) {
                    iv_icon.setVisibility(View.VISIBLE);
                    ImageTool.loadRemoteImage(mContext, iv_icon, ConfigPrefs.getOssUrl(),
                            currentMyBank.getIcon());
                }
            }
        });
    }


    /**
     * 返回本界面时，重新请求银行卡列表，以保持最新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child screen returning result code 11 reloads the list, so a card added there shows up
        // in the picker.
        if (resultCode == 11) {
            _requestMyBankList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 提现
     */
    private void showDialogWithdraw() {
        BaseDialog.showDialog(mContext, null,
                "确定要转化吗？", "取消", "确定", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an isTeam value of "1" uses the team endpoint. Null, empty or any
                        // other value withdraws the personal bonus.
                        if (!TextUtils.isEmpty(isTeam) && isTeam.equals("1")) { //提现团队奖金
                            withdrawTeam();
                        } else { //提现我的奖金
                            withdrawMine();
                        }
                    }
                }, false);
    }


    /**
     * 提现-我的奖金
     */
    private void withdrawMine() {
        // The full canTotal is requested, along with the cached user's id, the card id or an empty
        // string, and the fixed argument 2.
        ApiImpl.bonusMineWithdrawNew(mContext, false, canTotal, UserPrefs.getCacheUserInfo().getId(),
                currentMyBank == null ? "" : currentMyBank.getId(), 2, new ApiCallBack<RespNoData>() {
                    @Override
                    public void onStart() {
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onFail(int errCode) {
                        BaseToast.showToast(mContext, "提交失败(server error)");
                    }

                    @Override
                    public void onSuccess(RespNoData response) {
                        BaseToast.showToast(mContext, "您的提现申请已受理，请耐心等待审核！");
                        // On success the screen closes, so the user can't submit a second request
                        // from it.
                        finish();
                    }

                    @Override
                    public void onHandJson(String json) {

                    }

                    @Override
                    public void onHandle(RespNoData result, int code) {
                        // onHandle also closes the loading dialog, alongside onFinish.
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onUpProgress(long current, long total, float progress, long speed) {

                    }
                });
    }


    /**
     * 提现-团队奖金
     */
    private void withdrawTeam() {
        // Unlike withdrawMine, this request sends no user id and no fixed numeric argument.
        ApiImpl.bonusTeamWithdrawNew(mContext, false, canTotal, currentMyBank == null ? "" : currentMyBank.getId(),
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
                    public void onFail(int errCode) {
                        BaseToast.showToast(mContext, "提交失败(server error)");
                    }

                    @Override
                    public void onSuccess(RespNoData response) {
                        BaseToast.showToast(mContext, "您的提现申请已受理，请耐心等待审核！");
                        finish();
                    }

                    @Override
                    public void onHandJson(String json) {

                    }

                    @Override
                    public void onHandle(RespNoData result, int code) {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onUpProgress(long current, long total, float progress, long speed) {

                    }
                });
    }


    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        // The layout that supplies the ids bound in initViews, including rl_bank and view_line.
        return R.layout.activity_bank_withdraw;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计onResume方法
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计的onPause方法
        UmApp.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the picker if it is still showing when the activity is destroyed.
        pickerDialog.dismissPickerDialog();
    }
}
