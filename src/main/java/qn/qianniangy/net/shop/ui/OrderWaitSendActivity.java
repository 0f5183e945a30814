/*
 * Awaiting-shipment order screen. initViews shows the more-menu, address-change and operate
 * buttons, labels the operate button "上传学习笔记", hides the total-count row and clears tv_djq's
 * drawables. The operate button opens OrderStudyActivity, and address taps open a bottom address
 * dialog built the same way as on the pending-payment screen. The more-menu lists one
 * refund-and-return item, and its handler shows a toast and closes the menu. handIntent ignores
 * its intent, so no order data reaches these views.
 */
package qn.qianniangy.net.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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

public class OrderWaitSendActivity extends BaseActivity {
    private static final String TAG = "plugin-shop:OrderWaitSendActivity";
    private TextView tv_more, tv_order_updateaddr, tv_order_operate, tv_select_addr;
    private LinearLayout ll_total_nums;
    private TextView tv_djq; //代金券

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_waitsend;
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
        // tv_order_updateaddr and ll_choose_address, wired further down, both lead to
        // showDialogAddress.
        tv_order_updateaddr.setOnClickListener(onClickListener);
        ll_total_nums.setVisibility(View.GONE);
        tv_order_operate.setVisibility(View.VISIBLE);
        tv_order_operate.setText("上传学习笔记");
        tv_order_operate.setOnClickListener(onClickListener);

        tv_select_addr = (TextView) findViewById(R.id.tv_select_addr);
        tv_djq = (TextView) findViewById(R.id.tv_djq);
        // Clearing drawables and padding leaves tv_djq as plain text with no indicator icon.
        tv_djq.setCompoundDrawables(null, null, null, null);
        tv_djq.setCompoundDrawablePadding(0);

        findViewById(R.id.tv_more).setOnClickListener(onClickListener);
        findViewById(R.id.ll_choose_address).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_more) {
                // The menu has one item, so the handler below only ever sees position 0.
                BaseMenuDialog.showMenuOperationDialog(mContext, new String[]{"退款退货"}, onMenuSignleListener);
            } else if (id == R.id.tv_order_updateaddr || id == R.id.ll_choose_address) {
                showDialogAddress();
            } else if (id == R.id.tv_order_operate) {
                // Opens the study-notes screen with no extras.
                Intent intent = new Intent(mContext, OrderStudyActivity.class);
                startActivity(intent);
            }

        }
    };

    private OnMenuSignleListener onMenuSignleListener = new OnMenuSignleListener() {
        @Override
        public void onMenuSingleClick(int position) {
            // Position 0 shows a toast and dismisses the menu via the static BaseMenuDialog call;
            // nothing else changes.
            if (position == 0) {
                BaseToast.showToast(mContext, "功能：取消订单");
                BaseMenuDialog.dismissDialog();
            }
        }
    };

    private void showDialogAddress() {
        // The view is inflated with no parent and built anew on each tap; showDialogBottom at the
        // end displays it.
        View view = getLayoutInflater().inflate(R.layout.view_dialog_bottom_list, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Only shows a toast; the dialog stays open.
                BaseToast.showToast(mContext, "跳转：账户插件-添加收货地址");
            }
        });
        ListView lv_data = (ListView) view.findViewById(R.id.lv_data);
        lv_data.setDivider(null);
        // With the divider drawable removed, the 0.5dp height, converted to pixels, only adds
        // space between rows.
        lv_data.setDividerHeight(DensityUtil.dip2px(mContext, 0.5f));
        lv_data.setVerticalScrollBarEnabled(false);
        lv_data.setAdapter(new TestAdapter(mContext, R.layout.view_lv_item_address, 10));
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any row tap closes the dialog; position is not read, so nothing records which
                // address was picked.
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
