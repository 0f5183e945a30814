/*
 * Lists Region entries by name, one row each, and reports a tapped row's position and Region to an
 * OnRegionListener. The row count follows mDataList directly, so setData with a new list is enough
 * to refresh the rows. setListener must be called before any row is clicked, because the click
 * handler calls the listener without a null check.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.db.Region;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.listener.OnRegionListener;

public class RegionListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Region> mDataList;
    private OnRegionListener onPcdListener;
    private Region currentVo=null;
    public RegionListAdapter(Context mContext, List<Region> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public void setCurrent(Region vo){
        currentVo=vo;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and redraws; getCount reads its size on the next layout pass.
     */
    public void setData(List<Region> mDataList){
        this.mDataList=mDataList;
        this.notifyDataSetChanged();
    }

    public void setListener(OnRegionListener listener){
        this.onPcdListener=listener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * Returns the position boxed as an Integer, not the Region; listeners get the Region through
     * onRegionSelect instead.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_choose_address, null);
            viewHolder.tv_name = (TextView)view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
       // position and vo are final so the click listener below captures this row's values; a new
       // listener is set on every bind, so a recycled row reports the Region it now shows.
       final Region vo= mDataList.get(position);
        viewHolder.tv_name.setText(vo.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPcdListener.onRegionSelect(position,vo);
            }
        });
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Caches the name view so findViewById runs only when a row is first inflated.
     */
    final static class ViewHolder {
        TextView tv_name;
    }
}
