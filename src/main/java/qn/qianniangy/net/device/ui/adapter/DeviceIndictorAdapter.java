/*
 * Builds the dot indicator for a banner: one cell per entry in the banner list, where the cell at
 * the current position gets the focus background and every other cell gets the default one. The
 * owner calls setCurrent with the shown banner's index, which redraws every cell so that at most
 * one is highlighted.
 */
package qn.qianniangy.net.device.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.device.entity.VoDeviceBanner;

public class DeviceIndictorAdapter extends BaseAdapter {

    //上下文
    private Context mContext;
    //banner图
    private List<VoDeviceBanner> dataList;
    //当前显示的位置
    private int currentPosition = 0;

    public DeviceIndictorAdapter(Context context, List<VoDeviceBanner> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    /**
     * Stores the new index and triggers a rebind of all cells. An index outside the list
     * highlights no dot.
     */
    public void setCurrent(int position) {
        this.currentPosition = position;
        notifyDataSetChanged();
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

    @SuppressWarnings("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gv_item_indictor, null);
            holder.tv_indictor = (TextView) convertView.findViewById(R.id.tv_indictor);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set a background, so a recycled cell never keeps its previous highlight.
        if (position == currentPosition) {
            holder.tv_indictor.setBackgroundResource(R.drawable.ic_banner_indictor_focus);
        } else {
            holder.tv_indictor.setBackgroundResource(R.drawable.ic_banner_indictor_default);
        }
        return convertView;
    }

    final static class ViewHolder {
        TextView tv_indictor;//指示器
    }


}
