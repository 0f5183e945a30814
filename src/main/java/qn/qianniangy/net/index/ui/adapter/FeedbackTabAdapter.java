/*
 * Grid adapter for feedback categories. Each cell shows the category name, coloured #FF472C when
 * its index equals currentTab and #333333 otherwise. Taps go to OnFeedbackListener.onTabClick with
 * the index and the category. The listener and the list are fixed by the constructor, and
 * setCurrent moves the highlight and redraws.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoFeedType;
import qn.qianniangy.net.index.listener.OnFeedbackListener;

/**
 * @Desc 建议反馈
 */
public class FeedbackTabAdapter extends BaseAdapter {
    /**
     * The starting value -1 leaves every tab unhighlighted until setCurrent is called.
     */
    private int currentTab = -1;
    private Context mContext;
    private List<VoFeedType> dataList;
    private OnFeedbackListener mListener;

    /**
     * There is no setter for the list or the listener, so new categories only appear if the caller
     * changes the passed list and then notifies.
     */
    public FeedbackTabAdapter(Context context, List<VoFeedType> dataList,OnFeedbackListener listener) {
        this.mContext = context;
        this.dataList = dataList;
        this.mListener=listener;
    }

    public void setCurrent(int position) {
        this.currentTab = position;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gv_item_feedback_tab, null);//实例化视图
            viewHolder.tv_tab = (TextView) convertView.findViewById(R.id.tv_tab);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VoFeedType vo = dataList.get(position);
        viewHolder.tv_tab.setText(vo.getTypeName());
        // The colour is recomputed on every bind so recycled cells drop a stale highlight.
        viewHolder.tv_tab.setTextColor(Color.parseColor(currentTab == position ? "#FF472C" : "#333333"));
        // The listener is rebuilt on each bind so it reports this cell's position and category.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onTabClick(position,vo);
            }
        });
        return convertView;
    }

    static final class ViewHolder {
        TextView tv_tab;
    }
}
