/*
 * Lists Region entries by name in a ListView and reports a tapped row to an OnRegionListener. Rows
 * are recycled through a ViewHolder stored in the view tag. setData replaces the list and
 * setCurrent stores a Region; both trigger a redraw.
 */
package qn.qianniangy.net.meet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.db.Region;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.listener.OnRegionListener;

public class RegionListAdapter extends BaseAdapter {
    private Region currentVo = null;

    private Context mContext;
    /**
     * Must be non-null, since getCount calls size() on it.
     */
    private List<Region> mDataList;
    private OnRegionListener onPcdListener;

    public RegionListAdapter(Context mContext, List<Region> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public void setCurrent(Region currentVo){
        this.currentVo = currentVo;
        notifyDataSetChanged();
    }

    public void setData(List<Region> mDataList){
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    /**
     * Must be called before any row is tapped, because the click handler calls this listener
     * without a null check.
     */
    public void setListener(OnRegionListener onPcdListener){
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
        View view;
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_choose_address, null);
            holder.tv_name = view.findViewById(R.id.tv_name);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final Region vo = mDataList.get(position);
        holder.tv_name.setText(vo.getName());

        // The handler is rebound on each getView, so a recycled row reports the position and
        // Region it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPcdListener.onRegionSelect(position, vo);
            }
        });

        return view;
    }

    final static class ViewHolder {
        TextView tv_name;
    }
}
