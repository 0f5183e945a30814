/*
 * Shows refund history records, one row per VoRefundHistory, with its name, time and message as
 * plain text. The list comes from the constructor or setData, which redraws the list. Rows are
 * recycled through a ViewHolder kept in each row's tag.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoRefundHistory;

/**
 * 退款历史记录适配器
 *
 */
public class OrderRefundHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoRefundHistory> dataList;

    public OrderRefundHistoryAdapter(Context context, List<VoRefundHistory> data) {
        this.mContext = context;
        this.dataList = data;
    }

    public void setData(List<VoRefundHistory> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list passed in must not be null, because its size is read without a check.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position instead of the history record.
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
                    R.layout.view_lv_item_tk_history, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VoRefundHistory vo = dataList.get(position);
        // All three texts are set on every bind, so a recycled row never shows text left over from
        // its previous record.
        holder.tv_name.setText(vo.getName());
        holder.tv_time.setText(vo.getTime());
        holder.tv_msg.setText(vo.getMsg());
        return convertView;
    }

    /**
     * Cached text views of one history row.
     */
    final static class ViewHolder {
        TextView tv_name,tv_time,tv_msg;
    }
}
