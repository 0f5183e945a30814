/*
 * Shows the user's bonus totals and routes withdrawals. Each resume fetches the totals through
 * _requestBonusTotal. That call caches the response in voBonusTotal, copies its open-account flag
 * into the static openAccount, fills the two amount labels and shows or hides the bank-card entry
 * by agent type. One click listener serves both the page's labels and the buttons of the
 * withdraw-account dialog. The withdraw click reads the cached totals to choose between that
 * dialog and the two bank screens, and after a withdrawal request ends the totals are fetched
 * again so the shown amounts follow the server.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespBonusMine;
import qn.qianniangy.net.user.entity.VoBonusMine;
import qn.qianniangy.net.user.entity.VoBonusMineTopUser;

/**
 * @Description：艾制品奖金
 */
public class BonusMineActivity extends BaseActivity {

    private static final String TAG = "plugin-user:BonusMineActivity";

    /**
     * Last totals returned by the server. It is null until the first successful load, and the
     * withdraw and bank-card clicks refuse to act while it is null or its available amount is
     * empty.
     */
    private VoBonusMine voBonusTotal;

    private TextView tv_money;
    private TextView tv_tx;
    private TextView tv_trans;
    private TextView tv_trans_record;
    private TextView tv_customer;
    private TextView tv_my_banks;
    private TextView tv_stay_record;
    private TextView tv_record;

    /**
     * Static, so the value from the latest load is shared by every instance of this screen and
     * outlives it. Only "1" sends the withdraw click to BankWithdrawActivity; any other value,
     * including the initial "0" or a null from the server, goes to BankFirstActivity.
     */
    public static String openAccount = "0";

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bonus_mine;
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Only wires the labels to the shared listener; the amounts stay unset here until
        // _requestBonusTotal succeeds.
        setTitle(true, "艾制品奖金");
        tv_tx = (TextView) findViewById(R.id.tv_tx);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_trans = (TextView) findViewById(R.id.tv_trans);
        tv_trans_record = (TextView) findViewById(R.id.tv_trans_record);
        tv_record = (TextView) findViewById(R.id.tv_record);
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        tv_my_banks = (TextView) findViewById(R.id.tv_my_banks);
        tv_stay_record = (TextView) findViewById(R.id.tv_stay_record);
        tv_stay_record.setOnClickListener(onClickListener);
        tv_trans.setOnClickListener(onClickListener);
        tv_trans_record.setOnClickListener(onClickListener);
        tv_record.setOnClickListener(onClickListener);
        tv_customer.setOnClickListener(onClickListener);
        tv_my_banks.setOnClickListener(onClickListener);
    }

    /**
     * Handles the page labels and also the cancel, close and confirm buttons of the account
     * dialog, because showDialogWithdrawAccount attaches this same listener to its inflated view;
     * the branches are told apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_trans) {//去提现
                // Guards against a click before the totals have loaded or when the server left the
                // available amount empty.
                if (null == voBonusTotal || TextUtils.isEmpty(voBonusTotal.getCanTotal())) {
                    BaseToast.showToast(mContext, "您的奖金未查到");
                    return;
                }
                // The available amount arrives as a string. For example "0" or "0.00" shows the
                // no-withdrawable-bonus toast, while "12.5" goes on to the routing below.
                if (Double.parseDouble(voBonusTotal.getCanTotal()) > 0) {
                    String agentType = voBonusTotal.getAgentType();
                    // Agent type "3" withdraws through a confirm dialog to the account returned in
                    // topUser; every other type, including a missing one, withdraws to a bank
                    // card.
                    if (!TextUtils.isEmpty(agentType) && agentType.equals("3")) {//提现到提现账号
                        VoBonusMineTopUser user = voBonusTotal.getTopUser();
                        if (user == null) {
                            BaseToast.showToast(mContext, "未返回提现账号信息");
                            return;
                        }
                        showDialogWithdrawAccount(user);
                    } else {//提现到银行卡
                        // openAccount was set by the last load, so a user with an opened account
                        // goes straight to the withdraw form and anyone else goes first to the
                        // bank setup screen; both screens receive the same three extras.
                        if (!TextUtils.isEmpty(openAccount) && openAccount.equals("1")) {
                            Intent intent = new Intent(mContext, BankWithdrawActivity.class);
                            intent.putExtra("canTotal", voBonusTotal.getCanTotal());
                            intent.putExtra("rateDescribe", voBonusTotal.getRateDescribe());
                            intent.putExtra("agentType", agentType);
                            startActivity(intent);
                        } else {
                            Intent intent1 = new Intent(mContext, BankFirstActivity.class);
                            intent1.putExtra("canTotal", voBonusTotal.getCanTotal());
                            intent1.putExtra("rateDescribe", voBonusTotal.getRateDescribe());
                            intent1.putExtra("agentType", agentType);
                            startActivity(intent1);
                        }
                    }
                } else
                    BaseToast.showToast(mContext, "暂无可提现奖金");
            } else if (id == R.id.tv_trans_record) {
                // The generated and pending order-detail screens receive only a title extra and
                // need no loaded totals.
                Intent intent = new Intent(mContext, FwfActivity.class);
                intent.putExtra("title", "已产生奖金订单明细");
                startActivity(intent);
            } else if (id == R.id.tv_stay_record) {
                Intent intent = new Intent(mContext, FwfStayActivity.class);
                intent.putExtra("title", "待产生奖金订单明细");
                startActivity(intent);
            } else if (id == R.id.tv_record) {
                Intent intent = new Intent(mContext, BonusMineAgentActivity.class);
                startActivity(intent);
            } else if (id == R.id.tv_customer) {
                Intent intent = new Intent(mContext, BonusMineRecordActivity.class);
                startActivity(intent);
            } else if (id == R.id.tv_my_banks) {//我的银行卡
                // Same guard as the withdraw branch, since the bank list is given the available
                // amount and the rate text.
                if (null == voBonusTotal || TextUtils.isEmpty(voBonusTotal.getCanTotal())) {
                    BaseToast.showToast(mContext, "您的奖金未查到");
                    return;
                }
                Intent intent = new Intent(mContext, BankMineListActivity.class);
                intent.putExtra("canTotal", voBonusTotal.getCanTotal());
                intent.putExtra("rateDescribe", voBonusTotal.getRateDescribe());
                startActivity(intent);
            } else if (id == R.id.tv_cancel || id == R.id.iv_close) {//取消
                BaseDialog.dismissDialog();
            } else if (id == R.id.tv_confirm) {//确认提现到提现账号
                BaseDialog.dismissDialog();
                _requestWithdrawYwjl();
            }
        }
    };

    /**
     * Loads the totals, with a loading dialog shown from onStart until onFinish. A null response
     * or null data leaves the previous cache and labels in place; otherwise the cache, openAccount
     * and both amount labels are replaced. A failure only shows a toast.
     */
    private void _requestBonusTotal() {
        ApiImpl.getUserProfit(mContext, false, new ApiCallBack<RespBonusMine>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onSuccess(RespBonusMine respBonus) {
                if (respBonus == null) return;
                voBonusTotal = respBonus.getData();
                if (null == voBonusTotal) return;
                openAccount = voBonusTotal.getOpenAccount();
                // Both amounts go through TextTool.doubleToMoney: the cumulative total fills the
                // caption label and the available amount fills tv_tx.
                tv_money.setText("累计奖金金额：" + TextTool.doubleToMoney(voBonusTotal.getApplyTotal()));
                tv_tx.setText(TextTool.doubleToMoney(voBonusTotal.getCanTotal()));
                String agentType = voBonusTotal.getAgentType();
                // Both branches show the withdraw button. Only the bank-card entry and its
                // separator line depend on agent type, so a later load with a different type
                // restores them.
                if (!TextUtils.isEmpty(agentType) && agentType.equals("3")) {//为3时提现到提现账号，隐藏银行卡入口
                    tv_my_banks.setVisibility(View.GONE);
                    tv_trans.setVisibility(View.VISIBLE);
                    findViewById(R.id.view_line).setVisibility(View.GONE);
                } else {
                    tv_my_banks.setVisibility(View.VISIBLE);
                    tv_trans.setVisibility(View.VISIBLE);
                    findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHandle(RespBonusMine respBonus, int code) {

            }

            @Override
            public void onFail(int errorCode) {
                BaseToast.showToast(mContext, "奖金加载失败");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandJson(String jsonStr) {

            }

            @Override
            public void onUpProgress(long current, long count, float progress, long speed) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11 reloads the totals; onResume also reloads them whenever this screen
        // comes back to the front.
        if (requestCode == 11) {//回调刷新奖金
            _requestBonusTotal();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for confirmation, then submits the available amount through _requestWithdraw.
     */
    private void showDialogWithdraw() {
        BaseDialog.showDialog(mContext, null, "确定要转化吗？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _requestWithdraw();
            }
        }, false);
    }

    /**
     * Builds a centered dialog showing the withdrawal account's name, mobile and level; the caller
     * has already checked that user is non-null. Its buttons use the shared onClickListener, where
     * confirm submits the request.
     */
    private void showDialogWithdrawAccount(VoBonusMineTopUser user) {
        LayoutInflater inflater = getLayoutInflater();//准备布局
        View dialogView = inflater.inflate(R.layout.view_dialog_transfor, null);
        TextView tv_name = (TextView) dialogView.findViewById(R.id.tv_name);
        TextView tv_mobile = (TextView) dialogView.findViewById(R.id.tv_mobile);
        TextView tv_level_name = (TextView) dialogView.findViewById(R.id.tv_level_name);
        tv_name.setText(user.getName());
        tv_mobile.setText(user.getMobile());
        tv_level_name.setText(user.getLevelName());

        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        // 显示对话框
        BaseDialog.showDialogCenter(mContext, dialogView);
    }

    /**
     * 奖金区提现到指定账号
     */
    private void _requestWithdrawYwjl() {
        // Submits the whole cached available amount for the cached user. voBonusTotal is non-null
        // here because the dialog that leads to this call only opens after the withdraw click
        // checked it.
        ApiImpl.bonusMineWithdrawNew(mContext, false, voBonusTotal.getCanTotal(),
                UserPrefs.getCacheUserInfo().getId(), "", 2, new ApiCallBack<RespNoData>() {
                    @Override
                    public void onStart() {
                        BaseDialog.showDialogLoading(mContext, "请稍候...");
                    }

                    @Override
                    public void onSuccess(RespNoData respNoData) {
                        BaseToast.showToast(mContext, "您的提现申请已受理，请耐心等待审核！");
                    }

                    @Override
                    public void onHandle(RespNoData respNoData, int code) {
                        BaseDialog.dismissDialog();
                    }

                    @Override
                    public void onFail(int errorCode) {
                        BaseToast.showToast(mContext, "提交失败(server error)");
                    }

                    // Whatever the outcome, the loading dialog closes and the totals reload, so
                    // the available amount reflects the request.
                    @Override
                    public void onFinish() {
                        BaseDialog.dismissDialog();
                        _requestBonusTotal();
                    }

                    @Override
                    public void onHandJson(String jsonStr) {

                    }

                    @Override
                    public void onUpProgress(long current, long count, float progress, long speed) {

                    }
                });
    }

    /**
     * 奖金区提现
     */
    private void _requestWithdraw() {
        // Submits the cached available amount for the cached user behind a loading dialog. On
        // success the server's message is toasted, a null body shows a failure toast, and a
        // failure shows nothing.
        ApiImpl.bonusMineWithdraw(mContext, false, voBonusTotal.getCanTotal(), UserPrefs.getCacheUserInfo().getId(), new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onSuccess(RespNoData respNoData) {
                if (respNoData == null) {
                    BaseToast.showToast(mContext, "提交失败");
                    return;
                }
                BaseToast.showToast(mContext, respNoData.getMsg());
            }

            @Override
            public void onHandle(RespNoData respNoData, int code) {

            }

            @Override
            public void onFail(int errorCode) {
            }

            @Override
            public void onFinish() {
                // As with the account withdrawal, the totals reload after every attempt.
                BaseDialog.dismissDialog();
                _requestBonusTotal();
            }

            @Override
            public void onHandJson(String jsonStr) {

            }

            @Override
            public void onUpProgress(long current, long count, float progress, long speed) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the amounts after the user returns from the bank and
        // withdraw screens that the clicks open; the UmApp call is paired with the one in onPause.
        _requestBonusTotal();
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
