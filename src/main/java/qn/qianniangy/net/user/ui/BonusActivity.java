/*
 * Shows the user's device bonus total and withdrawable amount, loaded from the server when the
 * screen opens, and links to transfer-record, bonus-record, customer and bank-card screens. A
 * successful load stores the response in voBonusTotal. The transfer and bank-card actions both
 * require that value. The same load copies the server's account flag into the public static
 * openAccount. The transfer action checks that the withdrawable amount parses to a positive
 * number, asks for confirmation, sends the request and reloads the totals on success. The
 * bank-card action forwards the withdrawable amount and rate text to the card list screen.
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
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespBonusTotal;
import qn.qianniangy.net.user.entity.VoBonusTotal;

public class BonusActivity extends BaseActivity {
    private final static String TAG = "plugin-user:BonusActivity";

    private TextView tv_trans;
    private TextView tv_trans_record;
    private TextView tv_record;
    private TextView tv_customer;
    private TextView tv_my_banks;
    private TextView tv_money;
    private TextView tv_tx;
    /**
     * Public and static, so it is shared across the process and outlives this screen; it starts as
     * "0" and is replaced with whatever getOpenAccount returns on each successful load.
     */
    public static String openAccount = "0";//返回是否开户（0 未开户；1开户）

    /**
     * Null until the first successful load; the transfer and bank-card actions treat null as bonus
     * not found.
     */
    private VoBonusTotal voBonusTotal;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bonus;
    }

    @Override
    protected void handIntent(Intent intent) {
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
        setTitle(true, "设备奖金");

        tv_tx = (TextView) findViewById(R.id.tv_tx);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_trans = (TextView) findViewById(R.id.tv_trans);
        tv_trans_record = (TextView) findViewById(R.id.tv_trans_record);
        tv_record = (TextView) findViewById(R.id.tv_record);
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        tv_my_banks = (TextView) findViewById(R.id.tv_my_banks);
        tv_trans.setOnClickListener(onClickListener);
        tv_trans_record.setOnClickListener(onClickListener);
        tv_record.setOnClickListener(onClickListener);
        tv_customer.setOnClickListener(onClickListener);
        tv_my_banks.setOnClickListener(onClickListener);

        // Totals load once when the views are ready and again after a successful transfer;
        // resuming the screen does not reload them.
        _requestBonusTotal();
    }

    private void _requestBonusTotal() {
        ApiImpl.getBonusTotal(mContext, false, new ApiCallBack<RespBonusTotal>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFail(int code) {
                BaseToast.showToast(mContext, "奖金加载失败");
            }

            @Override
            public void onSuccess(RespBonusTotal data) {
                // A missing body or missing inner data returns silently, leaving the earlier
                // totals, flag and shown amounts in place.
                if (data == null) {
                    return;
                }
                voBonusTotal = data.getData();
                if (voBonusTotal == null) {
                    return;
                }
                openAccount = voBonusTotal.getOpenAccount();//返回是否开户（0 未开户；1开户）

                // Both amounts arrive as strings and are formatted as money; only the total gets a
                // text prefix.
                tv_money.setText("奖金总额：" + TextTool.doubleToMoney(voBonusTotal.getMoney()));
                tv_tx.setText(TextTool.doubleToMoney(voBonusTotal.getTx()));
            }

            @Override
            public void onHandle(RespBonusTotal data, int code) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_trans) {//转化奖金
                // Stops a transfer before the totals have loaded or when the withdrawable amount
                // is empty.
                if (voBonusTotal == null || TextUtils.isEmpty(voBonusTotal.getTx())) {
                    BaseToast.showToast(mContext, "您的奖金未查到");
                    return;
                }
                double cash =  Double.parseDouble(voBonusTotal.getTx());//可提现奖金
                // Written as not-greater-than-zero so that zero, negative values and NaN are all
                // rejected; for example "0.00" parses to 0.0 and shows the no-bonus message.
                if(!(cash>0)){
                    BaseToast.showToast(mContext, "暂无可提现奖金");
                    return;
                }
                showDialogWithdraw();

            } else if (id == R.id.tv_trans_record) {//转化记录
                Intent intent = new Intent(mContext, BonusTransActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

            } else if (id == R.id.tv_record) {//奖金记录
                Intent intent = new Intent(mContext, BonusRecordActivity.class);
                startActivity(intent);

            } else if (id == R.id.tv_customer) {//客户档案
                Intent intent = new Intent(mContext, BonusCustomerActivity.class);
                startActivity(intent);

            } else if (id == R.id.tv_my_banks) {//我的银行卡
                // Uses the same loaded-and-non-empty check as the transfer action but does not
                // require a positive amount, so a zero balance still opens the card list.
                if (voBonusTotal == null || TextUtils.isEmpty(voBonusTotal.getTx())) {
                    BaseToast.showToast(mContext, "您的奖金未查到");
                } else {
                    Intent intent = new Intent(mContext, BankMineListActivity.class);
                    // The withdrawable amount and rate text go on as the extras the card screens
                    // expect; device 1 leads them to the device withdrawal.
                    intent.putExtra("canTotal", voBonusTotal.getTx());
                    intent.putExtra("rateDescribe", voBonusTotal.getRateDescribe());
                    intent.putExtra("device", 1);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * The confirm button runs the withdrawal request; the cancel button has no listener.
     */
    private void showDialogWithdraw() {
        BaseDialog.showDialog(mContext, null, "确定要转化吗？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _requestWithdraw();
            }
        }, false);
    }

    private void _requestWithdraw() {
        // Sends only the cached user's id, so the server decides the amount. The displayed totals
        // are reloaded after a successful request.
        ApiImpl.withdrawApply(mContext, false, UserPrefs.getCacheUserInfo().getId(), new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onFail(int code) {
                BaseToast.showToast(mContext, "提交失败");
            }

            @Override
            public void onSuccess(RespNoData data) {
                // A null body counts as failure. Network or server failures reach onFail, which
                // shows a failure message.
                if (data == null) {
                    BaseToast.showToast(mContext, "提交失败");
                    return;
                }
                // Reloading replaces voBonusTotal, openAccount and the shown amounts with the
                // server's figures after the transfer.
                BaseToast.showToast(mContext, "提交成功！");
                _requestBonusTotal();
            }

            @Override
            public void onHandle(RespNoData data, int code) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp receives each resume and each pause, so its calls stay paired with the activity
        // lifecycle.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }
}
