/*
 * Lists regions by name for picking one. The region held in currentVo is drawn in "#333333" and
 * the others in "#666666", with the selection matched by id. A tap forwards the position and
 * region to the listener given in setListener. The highlight changes only through setCurrent, and
 * setData swaps the whole list and redraws.
 */
package qn.qianniangy.net.device.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.device.entity.VoRegion;
import qn.qianniangy.net.device.listener.OnRegionListener;

public class RegionListAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoRegion> mDataList;
    private OnRegionListener onPcdListener;
    /**
     * Null until setCurrent is called; while it is null, every row uses "#333333".
     */
    private VoRegion currentVo = null;


    public RegionListAdapter(Context mContext, List<VoRegion> dataList) {
        this.mContext = mContext;
        this.mDataList = dataList;
    }

    public void setCurrent(VoRegion vo) {
        this.currentVo = vo;
        notifyDataSetChanged();
    }

    public void setData(List<VoRegion> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setListener(OnRegionListener onPcdListener) {
        this.onPcdListener = onPcdListener;
    }

    @Override
    public int getCount() {
        // The list must be non-null. An empty list shows no rows.
        return mDataList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_choose_region, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoRegion vo = mDataList.get(position);
        //属性名称
        holder.tv_name.setText(vo.getName());
        if (currentVo == null) {
            holder.tv_name.setTextColor(Color.parseColor("#333333"));
        } else {
            // Rows are matched with equals on the current region's id. For example, a row whose id
            // equals the current id gets "#333333", and any other row gets "#666666".
            holder.tv_name.setTextColor(Color.parseColor(currentVo.getId().equals(vo.getId()) ? "#333333" : "#666666"));
        }
        //点击条目
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so setListener may be called after
                // binding as long as it happens before any tap.
                onPcdListener.onRegionSelect(position, vo);
            }
        });
        return convertView;
    }

    final static class ViewHolder {
        TextView tv_name;//名称
    }


}
