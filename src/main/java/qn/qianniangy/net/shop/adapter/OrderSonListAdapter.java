/*
 * Renders the sub-orders of an order, one row per VoOrderSon. Each row shows the goods name, the
 * current period out of the total, the performance state, the mall order number and delivery
 * details. The list comes from the constructor or setData. The row layout contains a title bar and
 * a separator line that this adapter hides on every bind, so each row shows only its body.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoOrderSon;

/**
 * 子订单列表适配器
 *
 */
public class OrderSonListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoOrderSon> dataList;

    public OrderSonListAdapter(Context context, List<VoOrderSon> data) {
        this.mContext = context;
        this.dataList = data;
    }

    public void setData(List<VoOrderSon> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is not handled, so callers must pass a list, possibly empty.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the sub-order.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_lv_item_order_son, null);
            holder.rl_son_title = (RelativeLayout) convertView.findViewById(R.id.rl_son_title);
            holder.view_line = convertView.findViewById(R.id.view_line);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            holder.tv_month_total = (TextView) convertView.findViewById(R.id.tv_month_total);
            holder.tv_son_state = (TextView) convertView.findViewById(R.id.tv_son_state);
            holder.tv_mall_order_no = (TextView) convertView.findViewById(R.id.tv_mall_order_no);
            holder.tv_express_no = (TextView) convertView.findViewById(R.id.tv_express_no);
            holder.tv_express = (TextView) convertView.findViewById(R.id.tv_express);
            holder.tv_express_state = (TextView) convertView.findViewById(R.id.tv_express_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title bar and line are hidden on every bind, before the data is read. Because this
        // is unconditional, recycled rows are covered too.
        holder.rl_son_title.setVisibility(View.GONE);
        holder.view_line.setVisibility(View.GONE);

        final VoOrderSon vo = dataList.get(position);
        holder.tv_goods_name.setText(vo.getGoodsName());
        holder.tv_month.setText(vo.getWhichPeriod());
        // The period is split across two views: tv_month holds the current period, and this one
        // holds the total with a slash before it and 期 after it. A total of 12 reads /12期.
        holder.tv_month_total.setText("/" + vo.getMonthTotal() + "期");
        holder.tv_son_state.setText(vo.getPerformanceName());
        holder.tv_mall_order_no.setText(vo.getMallOrderNo());
        holder.tv_express_no.setText(vo.getExpressNo());
        holder.tv_express.setText(vo.getExpress());
        // Every text field is rewritten on each bind, so no value carries over from a recycled
        // row.
        holder.tv_express_state.setText(vo.getSendStatusName());
        return convertView;
    }

    /**
     * view_line is typed as a plain View because only its visibility is changed.
     */
    final static class ViewHolder {
        RelativeLayout rl_son_title;
        View view_line;
        TextView tv_goods_name,tv_month,tv_month_total,tv_son_state,
                tv_mall_order_no,tv_express_no,tv_express,tv_express_state;
    }
}
