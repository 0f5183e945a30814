/*
 * Loads the team bonus totals each time the screen resumes and shows the applied total and the
 * withdrawable amount. The transfer button uses those loaded totals to open either the withdrawal
 * screen or the first-time bank setup screen. The record button opens the transfer history. The
 * response's open-account flag is kept in the public static openAccount, so its value is shared
 * with any other code that reads it and stays set across instances.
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
import qn.qianniangy.net.user.entity.RespBonusMine;
import qn.qianniangy.net.user.entity.VoBonusMine;

/**
 * 团队转化奖金
 */
public class BonusTeamActivity extends BaseActivity {
    private static final String TAG = "plugin-user:BonusMineActivity";

    private TextView tv_tx;
    private TextView tv_money;
    private TextView tv_trans;//转化奖金
    private TextView tv_trans_record;//转化记录
    /**
     * Holds the last value the server returned; "1" sends non-type-3 agents straight to
     * withdrawal, any other value sends them to bank setup.
     */
    public static String  openAccount ="0";//是否有开户资料0 为false   1为true
    /**
     * Null until the first successful load; the click handler checks this before reading amounts.
     */
    private VoBonusMine voBonusTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bonus_team;
    }

    @Override
    protected void initViews() {
        setTitle(true,"团队转化奖金");

        tv_tx = (TextView)findViewById(R.id.tv_tx);
        tv_money         = (TextView)findViewById(R.id.tv_money);
        tv_trans         = (TextView)findViewById(R.id.tv_trans);
        tv_trans_record    = (TextView)findViewById(R.id.tv_trans_record);

        tv_trans.setOnClickListener(onClickListener);
        tv_trans_record.setOnClickListener(onClickListener);
    }

    /**
     * 获取团队奖金统计
     */
    private void _requestBonusTotal() {
        ApiImpl.getTeamBonus(mContext, false, new ApiCallBack<RespBonusMine>() {
            @Override
            public void onStart() {
                // A loading dialog appears on every call, and every call comes from onResume, the
                // activity result, or the end of a withdrawal.
                BaseDialog.showDialogLoading(mContext,"请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
            }

            @Override
            public void onSuccess(RespBonusMine resp) {
                if(resp==null){
                    return;
                }
                voBonusTotal = resp.getData();
                if(voBonusTotal==null) return;
                // openAccount is refreshed before the text views, so the click handler sees the
                // latest flag as soon as data arrives.
                openAccount = voBonusTotal.getOpenAccount();
                tv_money.setText("奖金统计："+ TextTool.doubleToMoney( voBonusTotal.getApplyTotal()));
                tv_tx.setText(TextTool.doubleToMoney(voBonusTotal.getCanTotal()));
            }

            @Override
            public void onHandle(RespBonusMine result, int method) {
            }

            @Override
            public void onHandJson(String resp) {

            }

            @Override
            public void onFail(int errCode) {
                BaseToast.showToast(mContext, "奖金加载失败");
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int viewId = v.getId();
            if(viewId==R.id.tv_trans){//提款
                // Guards against clicking before the totals have loaded or when the server gave no
                // withdrawable amount.
                if(voBonusTotal==null||TextUtils.isEmpty(voBonusTotal.getCanTotal())){
                    BaseToast.showToast(mContext,"您的奖金未查到");
                    return;
                }
                // The amount arrives as text and is parsed as a double; for example "0.00" parses
                // to 0 and shows the nothing-to-withdraw toast instead of navigating.
                if ((Double.parseDouble(voBonusTotal.getCanTotal()) > 0)) {
                    //进行提款操作
                    String agentType = voBonusTotal.getAgentType();
                    // Agent type "3" skips the open-account check and always goes to the
                    // withdrawal screen.
                    if(!TextUtils.isEmpty(agentType)&&agentType.equals("3")){
                        Intent intent = new Intent(mContext,BankWithdrawActivity.class);
                        // All three navigation paths pass the same four extras, with isTeam "1"
                        // marking the team-bonus flow.
                        intent.putExtra("canTotal",voBonusTotal.getCanTotal());
                        intent.putExtra("rateDescribe",voBonusTotal.getRateDescribe());
                        intent.putExtra("agentType",voBonusTotal.getAgentType());
                        intent.putExtra("isTeam","1");//团队转化
                        startActivity(intent);
                    } else {
                        if(!TextUtils.isEmpty(openAccount)&&openAccount.equals("1")){
                            Intent intent = new Intent(mContext,BankWithdrawActivity.class);
                            intent.putExtra("canTotal",voBonusTotal.getCanTotal());
                            intent.putExtra("rateDescribe",voBonusTotal.getRateDescribe());
                            intent.putExtra("agentType",voBonusTotal.getAgentType());
                            intent.putExtra("isTeam","1");//团队转化
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext,BankFirstActivity.class);
                            intent.putExtra("canTotal",voBonusTotal.getCanTotal());
                            intent.putExtra("rateDescribe",voBonusTotal.getRateDescribe());
                            intent.putExtra("agentType",voBonusTotal.getAgentType());
                            intent.putExtra("isTeam","1");//团队转化
                            startActivity(intent);
                        }
                    }
                } else {
                    BaseToast.showToast(mContext,"暂无可提现奖金");
                }
            }else if(viewId==R.id.tv_trans_record){
                Intent intent = new Intent(mContext,TeamTransforActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11 triggers a reload; results with any other code go straight to the
        // base class.
        if(requestCode == 11){
            _requestBonusTotal();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showDialogWithdraw() {
        BaseDialog.showDialog(mContext, null, "确定要转化吗？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _requestWithdraw();
            }
        }, false);
    }

    private void _requestWithdraw() {

        // Sends the whole withdrawable amount with the cached user's id, so voBonusTotal must
        // already be loaded.
        ApiImpl.bonusMineWithdraw(mContext, false, voBonusTotal.getCanTotal(), UserPrefs.getCacheUserInfo().getId(), new ApiCallBack<RespNoData>() {

            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext,"请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                // The totals are reloaded after every attempt, successful or not, so the shown
                // amounts reflect the server state.
                _requestBonusTotal();
            }

            @Override
            public void onSuccess(RespNoData resp) {
                if(resp==null){
                    BaseToast.showToast(mContext,"提交失败");
                    return;
                }
                // The server's own message is shown as the toast, so success and rejection text
                // both come from the response.
                BaseToast.showToast(mContext,resp.getMsg());
            }

            @Override
            public void onHandle(RespNoData result, int method) {
            }

            @Override
            public void onHandJson(String resp) {

            }

            @Override
            public void onFail(int errCode) {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //查询奖金
        _requestBonusTotal();

        //umeng统计
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //umeng统计
        UmApp.onPause(this);
    }

    @Override
    protected void handIntent(Intent intent) {
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
