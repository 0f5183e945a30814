/*
 * Shows a withdrawable amount and rate text passed in by the caller, loads the user's bank cards,
 * lets the user pick one and then submits a withdrawal request for that card. A card-list request
 * fills myBankList and a parallel list of display labels. The picker shows the labels and maps the
 * chosen label back to a card, which becomes currentMyBank. The save button requires
 * currentMyBank, asks for confirmation and then sends the request. When no cards exist, tapping
 * the card row launches another screen with request code 11, and a result code of 11 from it
 * triggers a reload.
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

/*****
 * 以卡提现
 */
public class BankWithdrawDeviceActivity extends BaseActivity {
    private final static String TAG = "plugin-user:BankWithdrawDeviceActivity";

    private TextView tv_can_total;
    private TextView tv_rate;
    private TextView tv_issname;
    private ImageView iv_icon;

    private BasePickerDialog pickerDialog;
    /**
     * Picker labels, rebuilt on each successful non-empty load in the same order as myBankList, so
     * the two lists line up one to one.
     */
    private List<String> bankCodeList = new ArrayList<>();
    /**
     * Null until a load succeeds with a body and inner data; an empty list here means the server
     * returned no cards.
     */
    private List<VoMyBank> myBankList;
    private boolean bankListFailed = false; //银行卡列表加载失败
    /**
     * The card chosen in the picker; it stays null until a choice is made, and the save button
     * refuses to go on while it is null.
     */
    private VoMyBank currentMyBank;

    private String canTotal = "";
    private String rateDescribe = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bank_withdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        // getStringExtra returns null for a missing extra, so a caller that omits these replaces
        // the empty-string defaults with null; both values are shown in initViews and passed on to
        // the first-time card screen.
        this.canTotal = intent.getStringExtra("canTotal");
        this.rateDescribe = intent.getStringExtra("rateDescribe");
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true,"申请提现");

        findViewById(R.id.btn_save).setOnClickListener(onClickListener);
        tv_can_total = (TextView) findViewById(R.id.tv_can_total);
        // The amount arrives as a string and is formatted as money here; the rate text is shown
        // exactly as received.
        tv_can_total.setText(TextTool.doubleToMoney(this.canTotal));
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        tv_rate.setText(this.rateDescribe);
        tv_issname = (TextView) findViewById(R.id.tv_issname);
        tv_issname.setOnClickListener(onClickListener);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);

        pickerDialog = new BasePickerDialog();

        // The card list loads once on open and again when a launched screen returns result code
        // 11 or the card row is tapped after a failed load.
        _requestMyBankList();
    }

    /**
     * onStart clears the failure flag before each attempt and onFail sets it again, so the flag
     * always reflects the latest request.
     */
    private void _requestMyBankList() {
        ApiImpl.bankList(mContext, false, new ApiCallBack<RespMyBankList>() {
            @Override
            public void onStart() {
                bankListFailed = false;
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
                // Setting the flag makes the next tap on the card row request the list again
                // instead of opening the picker or another screen.
                bankListFailed = true;
                BaseToast.showToast(mContext, "银行卡列表加载失败，请重试");
            }

            @Override
            public void onSuccess(RespMyBankList data) {
                // A missing body or missing inner data ends here silently and keeps the earlier
                // list; an empty list still replaces myBankList, so the card row then leads to the
                // add-card or first-time screen.
                if (data == null) {
                    return;
                }
                VoMyBankList list = data.getData();
                if (list == null) {
                    return;
                }
                myBankList = list.getBankList();
                if (myBankList == null || myBankList.size() == 0) {
                    return;
                }
                // Each label is the issuer name followed by the last four digits of the account
                // number in parentheses; for example issName "Issuer" with acctNo
                // "1234567890123456" gives "Issuer(3456)".
                bankCodeList = new ArrayList<>();
                for (VoMyBank voMyBank : myBankList) {
                    String issName = voMyBank.getIssName();
                    String acctNo = voMyBank.getAcctNo();
                    bankCodeList.add(issName + "(" + acctNo.substring(acctNo.length() - 4) + ")");
                }
            }

            @Override
            public void onHandle(RespMyBankList data, int code) {

            }

            @Override
            public void onUpProgress(long total, long current, float progress, long speed) {

            }
        });
    }

    private void showDialogMyBankList() {
        // The picker hands back only the label text, so onSelect rebuilds each card's label and
        // compares; the first matching card wins, which matters when two cards share an issuer
        // name and last four digits.
        pickerDialog.showSelectPicker(mContext, bankCodeList, new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                tv_issname.setText(text);
                for (int i = 0; i < myBankList.size(); i++) {
                    VoMyBank voMyBank = myBankList.get(i);
                    String issName = voMyBank.getIssName();
                    String acctNo = voMyBank.getAcctNo();
                    if (text.equals(issName + "(" + acctNo.substring(acctNo.length() - 4) + ")")) {
                        currentMyBank = voMyBank;
                        break;
                    }
                }
                // currentMyBank is not cleared before the search, so if no label matches it keeps
                // the earlier choice and that card's icon is loaded again.
                if (currentMyBank != null) {
                    iv_icon.setVisibility(View.VISIBLE);
                    // The icon view stays hidden until a card is chosen; the image is loaded from
                    // the configured storage base URL together with the card's icon path.
                    ImageTool.loadRemoteImage(mContext, iv_icon, ConfigPrefs.getOssUrl(), currentMyBank.getIcon());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code; both screens launched from the
        // card row use request code 11.
        if (resultCode == 11) {
            _requestMyBankList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_issname) {
                // With no cards loaded, tapping the card row opens the add-card screen when the
                // account flag is "1". Otherwise it opens the first-time screen, which receives
                // the same amount and rate extras. After a failed load it loads the cards again.
                if (bankListFailed) { //列表未加载成功，重新请求
                    _requestMyBankList();
                } else if (myBankList != null && myBankList.size() > 0) {
                    showDialogMyBankList();
                } else if (!TextUtils.isEmpty(BonusMineActivity.openAccount) && BonusMineActivity.openAccount.equals("1")) {
                    Intent intent = new Intent(mContext, BankAddActivity.class);
                    startActivityForResult(intent, 11);
                } else {
                    Intent intent = new Intent(mContext, BankFirstActivity.class);
                    intent.putExtra("canTotal", canTotal);
                    intent.putExtra("rateDescribe", rateDescribe);
                    startActivityForResult(intent, 11);
                }

            } else if (id == R.id.btn_save) {
                // With no card chosen, the card row's hint text doubles as the error message, so
                // changing that hint in the layout changes this message too.
                if (currentMyBank == null) {
                    BaseToast.showToast(mContext, tv_issname.getHint().toString());
                    return;
                }
                showDialogWithdraw();
            }
        }
    };

    /**
     * Confirming here is the only path to save(); the cancel button has no listener, and the
     * chosen card stays selected.
     */
    private void showDialogWithdraw() {
        BaseDialog.showDialog(mContext, null, "确定要转化吗？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        }, false);
    }

    private void save() {
        // No amount is sent: the request carries only the cached user's id and the chosen card's
        // id, and the loading dialog spans onStart to onFinish.
        ApiImpl.withdrawApplyNew(mContext, false, UserPrefs.getCacheUserInfo().getId(), currentMyBank.getId(), new ApiCallBack<RespNoData>() {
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
                BaseToast.showToast(mContext, "提现申请提交失败，请稍后重试");
            }

            @Override
            public void onSuccess(RespNoData data) {
                BaseToast.showToast(mContext, "您的提现申请已受理，请耐心等待审核！");
                // The screen closes only on success. A failure leaves it open with a message.
                finish();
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
        // Closes any open picker as the activity is torn down.
        pickerDialog.dismissPickerDialog();
    }
}
