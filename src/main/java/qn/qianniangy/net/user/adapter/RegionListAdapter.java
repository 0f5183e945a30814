/*
 * Lists Region records by name. Tapping a row passes its position and Region to the
 * OnRegionListener set through setListener, which must be set before any tap. Rows are recycled
 * through a ViewHolder in the view tag, and the list from the constructor or setData must be
 * non-null because getCount reads its size.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.db.Region;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.listener.OnRegionListener;

public class RegionListAdapter extends BaseAdapter {

    private List<Region> mDataList;
    private Context mContext;
    private OnRegionListener onPcdListener;
    private Region currentVo = null;

    public RegionListAdapter(Context mContext, List<Region> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    /**
     * Stores the given region and asks the view to redraw every row.
     */
    public void setCurrent(Region currentVo) {
        this.currentVo = currentVo;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and redraws, for example when a new level of regions is loaded.
     */
    public void setData(List<Region> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setListener(OnRegionListener onPcdListener) {
        this.onPcdListener = onPcdListener;
    }


    @Override
    public int getCount() {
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
        final ViewHolder holder;
        View itemView = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_choose_address, null);
            holder.tv_name = itemView.findViewById(R.id.tv_name);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        final Region vo = mDataList.get(position);
        holder.tv_name.setText(vo.getName());
        // A new listener on each bind makes a recycled row report its current position and Region.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPcdListener.onRegionSelect(position, vo);
            }
        });
        return itemView;
    }

    /**
     * Caches the name view so recycled rows skip findViewById.
     */
    final static class ViewHolder {
        TextView tv_name;                  //地区名称
    }

}
