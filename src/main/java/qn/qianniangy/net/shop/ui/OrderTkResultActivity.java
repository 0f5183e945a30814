/*
 * Shows a refund result screen. initViews binds the state, time, account, amount, remark, apply
 * time, number and reason TextViews, but sets a click listener only on tv_tk_history, and tapping
 * it opens OrderTkHistoryActivity. handIntent ignores its intent, so nothing passed by the caller
 * reaches these views.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;

/**
 * 说 明：退款申请成功，拒绝申请
 */

public class OrderTkResultActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:OrderTkResultActivity";
    private TextView tv_tk_state, tv_tk_time;
    private TextView tv_tk_account, tv_money, tv_tk_remark, tv_tk_money, tv_tk_applytime, tv_tk_no, tv_tk_reason;
    private TextView tv_tk_history;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_tk_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setTitle(true, "退款成功/拒绝申请");

        tv_tk_state = (TextView) findViewById(R.id.tv_tk_state);
        tv_tk_time = (TextView) findViewById(R.id.tv_tk_time);
        tv_tk_history = (TextView) findViewById(R.id.tv_tk_history);
        // The listener field is assigned when the object is constructed, so it is already non-null
        // when initViews runs.
        tv_tk_history.setOnClickListener(onClickListener);

        tv_tk_account = (TextView) findViewById(R.id.tv_tk_account);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_tk_remark = (TextView) findViewById(R.id.tv_tk_remark);
        tv_tk_money = (TextView) findViewById(R.id.tv_tk_money);
        tv_tk_applytime = (TextView) findViewById(R.id.tv_tk_applytime);
        tv_tk_no = (TextView) findViewById(R.id.tv_tk_no);
        tv_tk_reason = (TextView) findViewById(R.id.tv_tk_reason);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_tk_history) {
                // Starts the history screen with no extras, so no order or refund id is passed
                // from here.
                Intent intent = new Intent(mContext, OrderTkHistoryActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with UmApp.onPause in onPause so each resume has a matching pause.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }
}
