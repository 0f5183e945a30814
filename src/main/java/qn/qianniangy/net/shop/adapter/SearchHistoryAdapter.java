/*
 * Shows saved Search entries by name using the view_gv_item_serach_history layout, and sends a
 * tapped entry's position and Search to OnGoodsSearchListener.onSearchHistory. The count follows
 * dataList, so setData alone refreshes the rows. The listener must be set before any tap, because
 * the click handler does not check it for null.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.db.Search;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.listener.OnGoodsSearchListener;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<Search> dataList;
    private OnGoodsSearchListener mListener;

    public SearchHistoryAdapter(Context mContext, List<Search> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }
    public void setListener(OnGoodsSearchListener listener){
        this.mListener=listener;
    }

    /**
     * Replaces the list reference and redraws; getCount reads its new size.
     */
    public void setData(List<Search> dataList){
        this.dataList=dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Returns the position boxed as an Integer, not the Search entry.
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
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gv_item_serach_history, null);
            viewHolder.tv_keyword= (TextView) view.findViewById(R.id.tv_keyword);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // vo and position are captured on each bind, so a recycled view reports the entry it
        // currently shows rather than an earlier one.
        final Search vo = dataList.get(position);
        viewHolder.tv_keyword.setText(vo.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSearchHistory(position,vo);
            }
        });
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Caches the keyword view so findViewById runs only when a row is first inflated.
     */
    final static class ViewHolder {
        TextView tv_keyword;
    }
}
