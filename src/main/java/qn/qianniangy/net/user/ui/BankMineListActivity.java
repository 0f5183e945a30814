/*
 * Shows the user's bank cards and lets them either batch-delete cards or start adding one.
 * `_requestBankList` loads the list into `myBanksList` and `voMyBankList`, hands it to the
 * adapter, then leaves edit mode through `initBottomBtn`. In edit mode, row taps flip each card's
 * checked flag. `getDeleteIds` collects the checked ids, and the confirmed delete sends them as
 * one comma-joined string before reloading. Outside edit mode, the bottom bar opens either the
 * add-card screen or the first-time account flow, depending on the loaded card list and
 * open-account state. Child screens that return result code 11 trigger a reload.
 */
package qn.qianniangy.net.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;
import qn.qianniangy.net.user.adapter.MyBankListAdapter;
import qn.qianniangy.net.user.api.ApiImpl;
import qn.qianniangy.net.user.entity.RespMyBankList;
import qn.qianniangy.net.user.entity.VoMyBank;
import qn.qianniangy.net.user.entity.VoMyBankList;
import qn.qianniangy.net.user.listener.OnMyBankListener;

public class BankMineListActivity extends BaseActivity {

    private final static String TAG = "plugin-user:BankMineListActivity";

    //控件读取及定义
    private TextView tv_bank_count, tv_edit, tv_add;
    private ListView lv_bank;
    private RelativeLayout rl_bottom;

    //其他变量
    private List<VoMyBank> myBanksList = new ArrayList<>();
    /**
     * The last loaded response data. It stays null until a response carries data, and the add
     * button treats null as "no account info" and starts the first-time flow.
     */
    private VoMyBankList voMyBankList;
    private MyBankListAdapter myBankListAdapter;

    //其他变量
    private boolean isEdit = false;
    /**
     * Read from the launching intent and only forwarded as extras to BankFirstActivity.
     */
    private String canTotal = "";
    private String rateDescribe = ""; //费率
    private String isTeam = ""; //是否为团队分
    /**
     * Forwarded unchanged to BankFirstActivity and BankAddActivity.
     */
    private int device = 0;//设备
    private int fromUser = 0;//来源

    /**
     * Row clicks and checkbox clicks both go through setItemCheck, so either one toggles the same
     * card, and only while in edit mode.
     */
    private OnMyBankListener myBankListener = new OnMyBankListener() {

        @Override
        public void onBankClick(int position, VoMyBank voMyBank) {
            setItemCheck(position, voMyBank);
        }

        @Override
        public void onBankCheck(int position, VoMyBank voMyBank) {
            setItemCheck(position, voMyBank);
        }
    };


    /**
     * tv_edit flips between browsing and edit mode. rl_bottom acts as the delete button in edit
     * mode and as the add button otherwise.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_edit) {
                isEdit = !isEdit;
                // initBottomBtn also clears every checked flag, so switching mode in either
                // direction throws away the current selection.
                initBottomBtn();
            } else if (id == R.id.rl_bottom) {
                if (isEdit) {
                    List<String> ids = getDeleteIds(); //是否有内容被选中
                    if (ids != null && ids.size() > 0) { //如果删除列表中有内容，则弹出确认框供选择
                        // The dialog shows the count now, but the ids are collected again when the
                        // user confirms.
                        showDialogDelete(ids.size());
                    } else {
                        BaseToast.showToast(mContext, "您未选择银行卡");
                    }
                } else {
                    // If cards are already listed, an account must exist, so the add screen opens
                    // without the account-opening extras.
                    if (myBanksList != null && myBanksList.size() > 0) { //如果银行卡列表有内容，则进入添加银行卡界面
                        Intent intent = new Intent(mContext, BankAddActivity.class);
                        startActivityForResult(intent, 11);
                    } else { //没有银行卡
                        if (voMyBankList == null) { //没有开户信息，进入首次添加流程
                            Intent intent = new Intent(mContext, BankFirstActivity.class);
                            intent.putExtra("fromUser", fromUser);
                            intent.putExtra("device", device);
                            intent.putExtra("canTotal", canTotal);
                            intent.putExtra("rateDescribe", rateDescribe);
                            intent.putExtra("isTeam", isTeam);
                            startActivityForResult(intent, 11);
                        } else {
                            // An openAccount value of exactly "1" counts as opened. Null, empty or
                            // any other value sends the user back to BankFirstActivity to open the
                            // account again.
                            if (!TextUtils.isEmpty(voMyBankList.getOpenAccount()) && voMyBankList.getOpenAccount().equals("1")) {//开户成功
                                //开户成功了，跳转到添加银行卡即可
                                Intent intent = new Intent(mContext, BankAddActivity.class);
                                intent.putExtra("device", device);
                                intent.putExtra("fromUser", fromUser);
                                startActivityForResult(intent, 11);
                            } else {
                                //开户中或开户失败，需要重新开户
                                Intent intent = new Intent(mContext, BankFirstActivity.class);
                                intent.putExtra("fromUser", fromUser);
                                intent.putExtra("device", device);
                                intent.putExtra("canTotal", canTotal);
                                intent.putExtra("rateDescribe", rateDescribe);
                                intent.putExtra("isTeam", isTeam);
                                startActivityForResult(intent, 11);
                            }
                        }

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
        // getStringExtra returns null for a missing key, which replaces the empty-string defaults.
        // These values are only passed on as extras here.
        fromUser = data.getIntExtra("fromUser", 0);
        device = data.getIntExtra("device", 0);
        canTotal = data.getStringExtra("canTotal");
        rateDescribe = data.getStringExtra("rateDescribe");
        isTeam = data.getStringExtra("isTeam");
    }

    @Override
    protected void initViews() {
        setTitle(true, "我的银行卡");
        tv_bank_count = (TextView) findViewById(R.id.tv_bank_count);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(onClickListener);
        tv_add = (TextView) findViewById(R.id.tv_add);
        lv_bank = (ListView) findViewById(R.id.lv_bank);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        rl_bottom.setOnClickListener(onClickListener);

        // The adapter starts on the empty initial list. Each later load swaps in data through
        // setData rather than building a new adapter.
        myBankListAdapter = new MyBankListAdapter(mContext, myBanksList);
        myBankListAdapter.setListener(myBankListener);
        lv_bank.setAdapter(myBankListAdapter);
        lv_bank.setDividerHeight(DensityUtil.dip2px(mContext, 10));

        // The first load runs as soon as the views are bound.
        _requestBankList();
    }


    /**
     * ListView中Item的点击事件，编辑状态下切换选中状态
     */
    private void setItemCheck(int position, VoMyBank myBank) {
        // Outside edit mode, taps do nothing, so the checked flags stay as initBottomBtn left them
        // (all false).
        if (!isEdit) return; //非编辑状态返回
        //保存状态，更新集合，最后刷新UI
        myBank.setChecked(!myBank.isChecked());
        // The same object is written back at its position, then the adapter is rebound with the
        // current edit flag so the checkboxes redraw.
        myBanksList.set(position, myBank);
        myBankListAdapter.setData(myBanksList);
        myBankListAdapter.setDelete(isEdit);

        //更新添加按钮状态为删除（个数）
        List<String> ids = getDeleteIds();
        // The label reflects the live selection. For example, two checked cards show "删除（2）" and
        // zero shows plain "删除".
        tv_add.setText(ids.size() > 0 ? "删除（" + ids.size() + "）" : "删除");
    }


    /**
     * 获取删除列表中的id集合
     */
    private List<String> getDeleteIds() {
        // Ids are returned in list order. When nothing is checked the result is an empty list, not
        // null.
        List<String> ids = new ArrayList<>();
        for (VoMyBank myBank : myBanksList) {
            if (myBank.isChecked()) {
                ids.add(myBank.getId());
            }
        }
        return ids;
    }


    /**
     * 删除提示框
     */
    private void showDialogDelete(int count) {
        // Only the confirm button has a listener. Cancel just closes the dialog and keeps the
        // selection.
        BaseDialog.showDialog(mContext, null,
                "确定要删除已选" + count + "张银行卡吗？",
                "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion rebuilds the id list from the checked flags at confirm time.
                        _requestBankDeleteByIds(); //执行删除请求，删除已经选中的id
                    }
                }, false);
    }


    /**
     * 退回到“我的银行卡”界面时，重新请求银行卡列表，以保持最新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload keys on the child's result code 11, not on the request code, so the child
        // screen decides whether a refresh happens.
        if (resultCode == 11) {
            _requestBankList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 更新底部按钮
     */
    private void initBottomBtn() {
        //修改按钮文本和颜色
        if (isEdit) {
            tv_edit.setText("取消");
            tv_add.setText("删除");
            tv_add.setTextColor(Color.parseColor("#FF472C"));
        } else {
            tv_edit.setText("删除");
            tv_add.setText("添加银行卡");
            tv_add.setTextColor(Color.parseColor("#333333"));
        }


        //更新界面
        if (myBanksList != null && myBanksList.size() > 0) {
            tv_edit.setVisibility(View.VISIBLE);
            tv_bank_count.setText("共" + myBanksList.size() + "张");

            // Every card is unchecked on each mode switch and after each load. For example, with 3
            // cards, entering edit mode shows "共3张" and 3 unchecked rows.
            for (int i = 0; i < myBanksList.size(); i++) {
                VoMyBank myBank = myBanksList.get(i);
                myBank.setChecked(false);
                myBanksList.set(i, myBank);
            }
            myBankListAdapter.setData(myBanksList);
            myBankListAdapter.setDelete(isEdit);
        } else {
            // With no cards the edit toggle is hidden, so edit mode can't be entered from an empty
            // list.
            tv_edit.setVisibility(View.GONE);
            tv_bank_count.setText("共0张");
        }
    }


    /**
     * 获取银行卡列表
     */
    private void _requestBankList() {
        // The loading dialog opens in onStart and closes in onFinish. A failure leaves the current
        // list and mode untouched.
        ApiImpl.bankList(mContext, false, new ApiCallBack<RespMyBankList>() {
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

            }

            @Override
            public void onSuccess(RespMyBankList response) {
                // A null response, null data and an empty or null card list all end as a fresh
                // empty list, so the adapter and initBottomBtn never receive null.
                if (response == null) {
                    myBanksList = new ArrayList<>();
                    myBankListAdapter.setData(myBanksList);
                    myBankListAdapter.setDelete(isEdit);
                } else {
                    // voMyBankList is kept even when its card list is empty, so the add button can
                    // still check openAccount.
                    voMyBankList = response.getData();
                    if (voMyBankList == null) {
                        myBanksList = new ArrayList<>();
                        myBankListAdapter.setData(myBanksList);
                        myBankListAdapter.setDelete(isEdit);
                    } else {
                        myBanksList = voMyBankList.getBankList();
                        if (myBanksList != null && myBanksList.size() > 0) {
                            myBankListAdapter.setData(myBanksList);
                            myBankListAdapter.setDelete(isEdit);
                        } else {
                            myBanksList = new ArrayList<>();
                            myBankListAdapter.setData(myBanksList);
                            myBankListAdapter.setDelete(isEdit);
                        }
                    }
                }

                //更新底部按钮
                isEdit = false;
                initBottomBtn();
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
     * 批量删除银行卡
     */
    private void _requestBankDeleteByIds() {
        //拼接参数
        String id = "";
        // The checked ids are joined with commas. For example, ids "5", "8" and "9" become
        // "5,8,9", and a single id is sent with no comma.
        List<String> ids = getDeleteIds();
        for (String item : ids) {
            if (TextUtils.isEmpty(id)) {
                id = item;
            } else {
                id += "," + item;
            }
        }
        //执行请求
        ApiImpl.bankDeleteByIds(mContext, false, id, new ApiCallBack<RespNoData>() {
            @Override
            public void onStart() {
                BaseDialog.showDialogLoading(mContext, "请稍候...");
            }

            @Override
            public void onFinish() {
                BaseDialog.dismissDialog();
                // The reload starts from onFinish after the loading dialog closes, so the shown
                // cards come from the server rather than from local removal.
                _requestBankList();
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onSuccess(RespNoData response) {

            }

            @Override
            public void onHandJson(String json) {

            }

            @Override
            public void onHandle(RespNoData result, int code) {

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
        // The layout that supplies every view id bound in initViews.
        return R.layout.activity_mybank_list;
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


}
