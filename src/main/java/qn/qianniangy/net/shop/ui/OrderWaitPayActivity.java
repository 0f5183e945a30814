/*
 * Pending-payment order screen. initViews shows the more-menu, address-change and "付款" buttons,
 * hides the total-count row and clears tv_djq's drawables. Tapping a payment row or its icon sets
 * payChannel and calls refreshPayState, which checks one icon, unchecks the other two and sets
 * payType to match. Address taps open a bottom dialog of address rows, and "付款" opens
 * OrderPayOverActivity. The more-menu offers cancelling the order, which only shows a toast and
 * closes the menu.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.basic.BaseMenuDialog;
import cn.melvalix.library.baseui.basic.BaseToast;
import cn.melvalix.library.baseui.listener.OnMenuSignleListener;
import cn.melvalix.library.baseui.test.TestAdapter;
import cn.melvalix.library.baseui.util.DensityUtil;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;

public class OrderWaitPayActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:OrderWaitPayActivity";
    private TextView tv_more, tv_order_updateaddr, tv_order_operate;
    private LinearLayout ll_total_nums;
    private ImageView iv_alipay, iv_wxpay, iv_yepay;
    private TextView tv_djq; //代金券
    /**
     * Only 0, 1 and 2 are ever assigned; refreshPayState has no case for any other value and would
     * leave the icons and payType unchanged.
     */
    private int payChannel = 0; // 0支付宝，1微信，2余额支付
    /**
     * Starts as the label for channel 0 so it agrees with the initial payChannel; refreshPayState
     * rewrites it on each channel change.
     */
    private String payType = "支付宝";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_waitpay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setTitle(true, "");
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_order_updateaddr = (TextView) findViewById(R.id.tv_order_updateaddr);
        ll_total_nums = (LinearLayout) findViewById(R.id.ll_total_nums);
        tv_order_operate = (TextView) findViewById(R.id.tv_order_operate);

        tv_more.setVisibility(View.VISIBLE);
        tv_order_updateaddr.setVisibility(View.VISIBLE);
        ll_total_nums.setVisibility(View.GONE);
        tv_order_operate.setVisibility(View.VISIBLE);
        tv_order_operate.setText("付款");
        tv_order_operate.setOnClickListener(onClickListener);
        findViewById(R.id.tv_order_updateaddr).setOnClickListener(onClickListener);

        findViewById(R.id.rl_alipay).setOnClickListener(onClickListener);
        findViewById(R.id.rl_wxpay).setOnClickListener(onClickListener);
        findViewById(R.id.rl_yepay).setOnClickListener(onClickListener);
        iv_alipay = (ImageView) findViewById(R.id.iv_alipay);
        iv_alipay.setOnClickListener(onClickListener);
        iv_wxpay = (ImageView) findViewById(R.id.iv_wxpay);
        iv_wxpay.setOnClickListener(onClickListener);
        iv_yepay = (ImageView) findViewById(R.id.iv_yepay);
        iv_yepay.setOnClickListener(onClickListener);
        tv_djq = (TextView) findViewById(R.id.tv_djq);
        // Removing all compound drawables and their padding leaves tv_djq as plain text.
        tv_djq.setCompoundDrawables(null, null, null, null);
        tv_djq.setCompoundDrawablePadding(0);

        findViewById(R.id.tv_more).setOnClickListener(onClickListener);
        findViewById(R.id.ll_choose_address).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Each channel has two tap targets, the row and its icon, and both set the same
            // payChannel value.
            if (id == R.id.rl_alipay || id == R.id.iv_alipay) {
                payChannel = 0;
                refreshPayState();
            } else if (id == R.id.rl_wxpay || id == R.id.iv_wxpay) {
                payChannel = 1;
                refreshPayState();
            } else if (id == R.id.rl_yepay || id == R.id.iv_yepay) {
                payChannel = 2;
                refreshPayState();
            } else if (id == R.id.tv_order_updateaddr || id == R.id.ll_choose_address) {
                showDialogAddress();
            } else if (id == R.id.tv_order_operate) {
                // Opens the pay-over screen with no extras, so payChannel and payType are not
                // passed on.
                Intent intent = new Intent(mContext, OrderPayOverActivity.class);
                startActivity(intent);
            } else if (id == R.id.tv_more) {
                // The menu holds one item, so onMenuSignleListener only ever receives position 0
                // from it.
                BaseMenuDialog.showMenuOperationDialog(mContext, new String[]{"取消订单"}, onMenuSignleListener);
            }
        }
    };

    private OnMenuSignleListener onMenuSignleListener = new OnMenuSignleListener() {
        @Override
        public void onMenuSingleClick(int position) {
            // Position 0 shows a toast and then dismisses the menu through the static
            // BaseMenuDialog call; no order state changes.
            if (position == 0) {
                BaseToast.showToast(mContext, "功能：取消订单");
                BaseMenuDialog.dismissDialog();
            }
        }
    };


    /**
     * Example: tapping iv_yepay sets payChannel to 2, so iv_alipay and iv_wxpay get the unchecked
     * drawable, iv_yepay gets the checked one, and payType becomes "余额". Each case sets all three
     * icons, so after any call on 0, 1 or 2 exactly one icon shows as checked.
     */
    private void refreshPayState() {
        switch (payChannel) {
            case 0:
                iv_alipay.setImageResource(R.drawable.ic_goods_checked);
                iv_wxpay.setImageResource(R.drawable.ic_goods_unchecked);
                iv_yepay.setImageResource(R.drawable.ic_goods_unchecked);
                payType = "支付宝";
                break;
            case 1:
                iv_alipay.setImageResource(R.drawable.ic_goods_unchecked);
                iv_wxpay.setImageResource(R.drawable.ic_goods_checked);
                iv_yepay.setImageResource(R.drawable.ic_goods_unchecked);
                payType = "微信";
                break;
            case 2:
                iv_alipay.setImageResource(R.drawable.ic_goods_unchecked);
                iv_wxpay.setImageResource(R.drawable.ic_goods_unchecked);
                iv_yepay.setImageResource(R.drawable.ic_goods_checked);
                payType = "余额";
                break;
        }
    }

    private void showDialogAddress() {
        // The view is inflated with no parent and built anew on every call; showDialogBottom at
        // the end receives the finished view.
        View view = getLayoutInflater().inflate(R.layout.view_dialog_bottom_list, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon and the row taps both dismiss through the static
                // BaseDialog.dismissDialog, so no dialog reference is kept here.
                BaseDialog.dismissDialog();
            }
        });
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("收货地址");
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText("选择其他地址");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only shows a toast and leaves the dialog open.
                BaseToast.showToast(mContext, "跳转：账户插件-添加收货地址");
            }
        });
        ListView lv_data = (ListView) view.findViewById(R.id.lv_data);
        lv_data.setDivider(null);
        // The divider drawable is removed, but a 0.5dp height, converted to pixels by DensityUtil,
        // still spaces the rows.
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 0.5f));
        lv_data.setVerticalScrollBarEnabled(false);
        // Rows come from a TestAdapter built with the address item layout; no address data from
        // this activity is given to it.
        lv_data.setAdapter(new TestAdapter(mContext, R.layout.view_lv_item_address, 10));
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any row tap closes the dialog without reading position, so the chosen row is not
                // stored.
                BaseDialog.dismissDialog();
            }
        });
        BaseDialog.showDialogBottom(mContext, view);
    }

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
