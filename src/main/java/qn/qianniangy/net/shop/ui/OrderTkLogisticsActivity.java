/*
 * Lets the user enter return-shipment logistics for a refund order and submit them. handIntent
 * reads a VoOrderRefund from the "orderInfo" extra, and initViews needs handIntent to have run
 * first. With no order, initViews binds no views and attaches no listeners, so nothing can be
 * submitted. The order's courier names fill expressList, which the picker shows when tv_express is
 * tapped. The submit button checks the tracking number and courier text, then sends them with the
 * order's refund id through ApiImpl; on success it broadcasts UPDATE_REFUND_DETAIL and closes.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BasePickerDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.stub.InputEditText;
import cn.melvalix.library.network.api.ApiCallBack;
import cn.melvalix.library.network.entity.RespNoData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.api.ApiImpl;
import qn.qianniangy.net.shop.entity.VoExpressCompany;
import qn.qianniangy.net.shop.entity.VoOrderRefund;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 说 明：退款、退货 填写物流信息
 */

public class OrderTkLogisticsActivity extends BaseActivity {

    private static final String TAG = "plugin-shop:OrderTkLogisticsActivity";
    /**
     * These are broadcast action strings; UPDATE_REFUND_DETAIL is the one this screen sends after
     * a successful submit.
     */
    public static final String UPDATE_REFUND_LIST = "UPDATE.REFUND.LIST";
    public static final String UPDATE_REFUND_DETAIL = "UPDATE.REFUND.DETAIL";

    private VoOrderRefund voOrderRefund;
    /**
     * Holds courier names only, in the same order as the order's express company list; it starts
     * empty and is appended to only in initViews.
     */
    private List<String> expressList = new ArrayList<>();
    private InputEditText edit_express_no, edit_express_remark;
    private TextView tv_express;
    private BasePickerDialog pickerDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_tk_logistics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handIntent(Intent intent) {
        Serializable serializable = intent.getSerializableExtra("orderInfo");
        // A missing extra leaves voOrderRefund null, which makes initViews skip all view setup.
        if (serializable == null) {
            return;
        }
        voOrderRefund = (VoOrderRefund) serializable;
    }

    @Override
    protected void initViews() {
        setTitle(true, "填写物流信息");

        // Returning here leaves the input fields, tv_express and pickerDialog null and sets no
        // click listeners, so the screen shows only its title.
        if (voOrderRefund == null) {
            return;
        }

        edit_express_no = (InputEditText) findViewById(R.id.edit_express_no);
        edit_express_remark = (InputEditText) findViewById(R.id.edit_express_remark);
        tv_express = (TextView) findViewById(R.id.tv_express);

        List<VoExpressCompany> companyList = voOrderRefund.getExpressList();
        // A null or empty company list leaves expressList empty, so tapping tv_express shows a
        // toast instead of the picker.
        if (companyList != null && companyList.size() > 0) {
            for (VoExpressCompany company : companyList) {
                expressList.add(company.getName());
            }
        }
        pickerDialog = new BasePickerDialog();
        tv_express.setOnClickListener(onClickListener);
        findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
    }

    /**
     * Checks run in order, tracking number first and then courier, and each empty field shows its
     * own hint as the toast and stops before any request; the remark may be empty. Example: a
     * filled number with no courier chosen shows tv_express's hint and sends nothing.
     */
    private void _requestSubmitExpress() {
        String expressNo = edit_express_no.getText().toString();
        if (TextUtils.isEmpty(expressNo)) {
            BaseToast.showToast(mContext, edit_express_no.getHint());
            return;
        }
        String express = tv_express.getText().toString();
        if (TextUtils.isEmpty(express)) {
            BaseToast.showToast(mContext, tv_express.getHint());
            return;
        }
        String remark = edit_express_remark.getText().toString();
        // Passes the refund id, courier name, tracking number and remark in that argument order.
        ApiImpl.orderRefundSend(mContext, false, voOrderRefund.getOrderRefundId(), express, expressNo, remark, new ApiCallBack<RespNoData>() {
            @Override
            public void onSuccess(RespNoData respnoData) {
                // A null response shows nothing and keeps the screen open.
                if (respnoData == null) {
                    return;
                }
                BaseToast.showToast(mContext, "已提交物流信息");
                // The broadcast is sent before finish() so any receiver registered for
                // UPDATE_REFUND_DETAIL hears of the submit.
                Intent intent = new Intent();
                intent.setAction(UPDATE_REFUND_DETAIL);
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onHandJson(String json) {
            }

            @Override
            public void onHandle(RespNoData respnoData, int code) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onUpProgress(long current, long total, float progress, long speed) {
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_submit) {
                _requestSubmitExpress();
            } else if (id == R.id.tv_express) {
                if (expressList == null || expressList.size() == 0) {
                    BaseToast.showToast(mContext, "暂无快递公司信息");
                    return;
                }
                // tv_express is passed to the picker, and submit goes ahead only once that view
                // holds non-empty text.
                pickerDialog.showSelectPicker(mContext, expressList, tv_express);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp's resume hook is paired with its pause hook in onPause, so each resume has a
        // matching pause.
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
        // pickerDialog stays null when no order info was passed in
        if (pickerDialog != null) {
            pickerDialog.dismissPickerDialog();
        }
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
