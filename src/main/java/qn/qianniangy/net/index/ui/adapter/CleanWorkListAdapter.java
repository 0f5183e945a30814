/*
 * Renders cleaning work orders whose status section depends on the code "0" to "3". Pending orders
 * hide the whole ll_clean_list_fwry block. In-service and finished orders show the assigned
 * worker's name and phone, with placeholders when those are missing. Cancelled orders show the
 * cancel reason in place of the worker lines. Finished orders also show tv_clean_list_pj unless
 * iscomm is "1". The shared order fields are filled after the switch for every row.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.CleanWorkList;

public class CleanWorkListAdapter extends BaseQuickAdapter<CleanWorkList.DataBean, BaseViewHolder> {

    public CleanWorkListAdapter() {
        super(R.layout.item_clean_work_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanWorkList.DataBean item) {
        TextView tv_zt = helper.getView(R.id.tv_clean_list_zt);
        // Hidden at the start of every bind so that only the finished branch can reveal it;
        // otherwise a recycled row could keep it visible.
        helper.setGone(R.id.tv_clean_list_pj, true);
        // An empty status is treated the same as "0".
        if (TextUtils.isEmpty(item.getStatu())) {
            tv_zt.setText("待受理");
            tv_zt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fd0801));
            // Hiding the whole block is enough here, so the inner views are not reset in this
            // branch.
            helper.setGone(R.id.ll_clean_list_fwry, true);
        } else {
            // Codes outside "0" to "3" leave the row's earlier state in place, apart from pj,
            // which was already hidden above.
            switch (item.getStatu()) {
                case "0":
                    tv_zt.setText("待受理");
                    tv_zt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fd0801));
                    helper.setGone(R.id.ll_clean_list_fwry, true);
                    break;
                case "1":
                    tv_zt.setText("服务中");
                    tv_zt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_01bc9b));
                    helper.setGone(R.id.ll_clean_list_fwry, false);
                    helper.setGone(R.id.tv_clean_list_qxyy, true);
                    helper.setGone(R.id.tv_clean_list_fwry, false);
                    helper.setGone(R.id.tv_clean_list_lxdh, false);
                    // Both an empty value and the literal string "null" count as missing, so the
                    // name line shows 暂无 rather than "null".
                    if (!TextUtils.isEmpty(item.getWorkman_name()) && !TextUtils.equals("null", item.getWorkman_name())) {
                        helper.setText(R.id.tv_clean_list_fwry, "服务人员：" + item.getWorkman_name());
                    } else {
                        helper.setText(R.id.tv_clean_list_fwry, "服务人员：暂无");
                    }

                    // The phone line follows the same rule, falling back to a dash.
                    if (!TextUtils.isEmpty(item.getWorkman_mobile()) && !TextUtils.equals("null", item.getWorkman_mobile())) {
                        helper.setText(R.id.tv_clean_list_lxdh, "联系电话：" + item.getWorkman_mobile());
                    } else {
                        helper.setText(R.id.tv_clean_list_lxdh, "联系电话：-");
                    }
                    break;
                // Status "2" repeats the worker lines from "1" but uses the grey colour and adds
                // the pj rule.
                case "2":
                    tv_zt.setText("已完成");
                    tv_zt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_b0b0b0));
                    helper.setGone(R.id.ll_clean_list_fwry, false);
                    helper.setGone(R.id.tv_clean_list_qxyy, true);
                    helper.setGone(R.id.tv_clean_list_fwry, false);
                    helper.setGone(R.id.tv_clean_list_lxdh, false);
                    if (!TextUtils.isEmpty(item.getWorkman_name()) && !TextUtils.equals("null", item.getWorkman_name())) {
                        helper.setText(R.id.tv_clean_list_fwry, "服务人员：" + item.getWorkman_name());
                    } else {
                        helper.setText(R.id.tv_clean_list_fwry, "服务人员：暂无");
                    }

                    if (!TextUtils.isEmpty(item.getWorkman_mobile()) && !TextUtils.equals("null", item.getWorkman_mobile())) {
                        helper.setText(R.id.tv_clean_list_lxdh, "联系电话：" + item.getWorkman_mobile());
                    } else {
                        helper.setText(R.id.tv_clean_list_lxdh, "联系电话：-");
                    }

                    // TextUtils.equals is null-safe, so any value other than "1", including null,
                    // shows pj.
                    if (TextUtils.equals("1", item.getIscomm())) {
                        helper.setGone(R.id.tv_clean_list_pj, true);
                    } else {
                        helper.setGone(R.id.tv_clean_list_pj, false);
                    }
                    break;
                case "3":
                    tv_zt.setText("已取消");
                    tv_zt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_b0b0b0));
                    helper.setGone(R.id.ll_clean_list_fwry, false);
                    // Cancelled orders keep the block visible for the reason line but hide the
                    // worker name and phone inside it.
                    helper.setGone(R.id.tv_clean_list_qxyy, false);
                    helper.setGone(R.id.tv_clean_list_fwry, true);
                    helper.setGone(R.id.tv_clean_list_lxdh, true);
                    helper.setText(R.id.tv_clean_list_qxyy, "取消原因：" + item.getMessage());
                    break;
            }
        }

        // The common fields are written for every status, including unknown ones.
        helper.setText(R.id.tv_clean_list_xm, "付费清洗维保")
                .setText(R.id.tv_clean_list_gdbh, "工单编号：" + item.getNo())
                .setText(R.id.tv_clean_list_fwdz, "服务地址：" + item.getProvince() + item.getCity() + item.getArea() + item.getAddr())
                .setText(R.id.tv_clean_list_wbxm, "维保项目：" + item.getName())
                .setText(R.id.tv_clean_list_smsj, "期望上门时间：" + item.getTime());
    }
}
