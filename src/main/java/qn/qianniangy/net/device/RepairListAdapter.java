/*
 * Binds VoRepair items to numbered rows showing each item's name and description. It follows the
 * same pattern as the order adapter: a list shared by reference and swapped by setData, ViewHolder
 * reuse through the row tag, and a whole-row click passed to OnRepairListener.onRepairClick with
 * position and item.
 */
package qn.qianniangy.net.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.network.entity.VoRepair;

import java.util.List;

import qn.qianniangy.net.R;

public class RepairListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied.
     */
    private List<VoRepair> dataList;
    private OnRepairListener mListener;

    public RepairListAdapter(Context context, List<VoRepair> list) {
        mContext = context;
        dataList = list;
    }

    public void setListener(OnRepairListener listener) {
        this.mListener = listener;
    }

    /**
     * Replaces the list and redraws the rows.
     */
    public void setData(List<VoRepair> data) {
        this.dataList = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // The three views are looked up once per new row; reused rows take the holder from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_device_problem, null);
            holder.tv_sort = convertView.findViewById(R.id.tv_sort);
            holder.tv_server_name = convertView.findViewById(R.id.tv_server_name);
            holder.tv_server_time = convertView.findViewById(R.id.tv_server_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VoRepair vo = dataList.get(position);
        // The shown number is 1-based: position 0 shows 1 and position 4 shows 5.
        holder.tv_sort.setText((position + 1) + "");
        holder.tv_server_name.setText(vo.getName());
        // tv_server_time shows the item's describe text here.
        holder.tv_server_time.setText(vo.getDescribe());

        // Rebound on each call so the click reports the row's current position and item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRepairClick(position, vo);
            }
        });

        return convertView;
    }

    final static class ViewHolder {
        TextView tv_sort;
        TextView tv_server_name;
        TextView tv_server_time;
    }
}
