/*
 * Renders paid cleaning-maintenance work orders in a list. convert first maps the status code to a
 * label, a colour and the visibility of three views (tv_clean_order_list_wc,
 * tv_clean_order_list_cktp and tv_clean_list_qxyy). It then fills the fixed text fields with
 * labelled order details. Each handled status sets all three views, so a recycled row does not
 * keep the previous order's state.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.CleanWorkList;

public class CleanOrderListAdapter extends BaseQuickAdapter<CleanWorkList.DataBean, BaseViewHolder> {


    public CleanOrderListAdapter() {
        super(R.layout.item_clean_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanWorkList.DataBean item) {
        // The status view is fetched directly because both its text and its colour change per
        // status.
        TextView tv_zt = helper.getView(R.id.tv_clean_order_list_zt);
        // The empty-status branch hides the cancel-reason view, as for a pending order.
        if (TextUtils.isEmpty(item.getStatu())) {
            tv_zt.setText("待处理");
            tv_zt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fd0801));
            helper.setGone(R.id.tv_clean_order_list_wc, false);
            helper.setGone(R.id.tv_clean_order_list_cktp, true);
            helper.setGone(R.id.tv_clean_list_qxyy, true);
        } else {
            // A status other than "1", "2" or "3" matches no case, so the row keeps the status
            // text and visibility left from the item it showed before.
            switch (item.getStatu()) {
                // Status "1" shows wc in red and hides cktp and the cancel reason.
                case "1":
                    tv_zt.setText("待处理");
                    tv_zt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fd0801));
                    helper.setGone(R.id.tv_clean_order_list_wc, false);
                    helper.setGone(R.id.tv_clean_order_list_cktp, true);
                    helper.setGone(R.id.tv_clean_list_qxyy, true);
                    break;
                // Status "2" is grey, hides wc and shows cktp.
                case "2":
                    tv_zt.setText("已完成");
                    tv_zt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_b0b0b0));
                    helper.setGone(R.id.tv_clean_order_list_wc, true);
                    helper.setGone(R.id.tv_clean_order_list_cktp, false);
                    helper.setGone(R.id.tv_clean_list_qxyy, true);
                    break;
                // Status "3" shows only the cancel reason; string concatenation would render a
                // null message as the text "null".
                case "3":
                    tv_zt.setText("已取消");
                    tv_zt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_b0b0b0));
                    helper.setGone(R.id.tv_clean_order_list_wc, true);
                    helper.setGone(R.id.tv_clean_order_list_cktp, true);
                    helper.setGone(R.id.tv_clean_list_qxyy, false);
                    helper.setText(R.id.tv_clean_list_qxyy, "取消原因：" + item.getMessage());
                    break;
            }
        }
        // These fields are written on every bind whatever the status. The address joins province,
        // city, area and addr with no separator, e.g. "A"+"B"+"C"+"D" gives "ABCD".
        helper.setText(R.id.tv_clean_order_list_xm, "付费清洗维保")
                .setText(R.id.tv_clean_order_list_gdbh, "工单编号：" + item.getNo())
                .setText(R.id.tv_clean_order_list_fwxm, "服务项目：" + item.getItems())
                .setText(R.id.tv_clean_order_list_khxm, "客户姓名：" + item.getUser())
                .setText(R.id.tv_clean_order_list_lxdh, "联系电话：" + item.getPhone())
                .setText(R.id.tv_clean_order_list_fwdz, "服务地址：" + item.getProvince() + item.getCity() + item.getArea() + item.getAddr())
                .setText(R.id.tv_clean_order_list_sbxh, "设备型号：" + item.getType_val())
                .setText(R.id.tv_clean_order_list_sbts, "设备台数：" + item.getNumber())
                .setText(R.id.tv_clean_order_list_smsj, "维保项目：" + item.getName())
                .setText(R.id.tv_clean_order_list_wbxm, "期望上门时间：" + item.getTime());
    }
}
