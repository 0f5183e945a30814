/*
 * Lists news items as rows with a title, a description line placed in the time view, and an unread
 * marker. The listener is passed in the constructor, unlike the adapters that take it through a
 * setter, and row taps go straight to it. setData swaps the list and asks the view to redraw.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoIndexNews;
import qn.qianniangy.net.index.listener.OnIndexNewsListener;

public class NewsListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Passed in the constructor and called on every row tap without a null check, so it has to be
     * non-null.
     */
    private OnIndexNewsListener mListener;
    private List<VoIndexNews> dataList;

    public NewsListAdapter(Context context, List<VoIndexNews> list, OnIndexNewsListener listener) {
        this.mContext = context;
        this.dataList = list;
        this.mListener = listener;
    }

    public void setData(List<VoIndexNews> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list shows no rows.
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        final VoIndexNews vo = dataList.get(position);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_news, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.iv_news_read_tag = (ImageView) view.findViewById(R.id.iv_news_read_tag);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_title.setText(vo.getTitle());
        // The view named for time receives the item's description text.
        holder.tv_time.setText(vo.getDes());
        // The marker is hidden only when isRead equals "1"; any other value shows it. isRead must
        // be non-null, because equals is called on it.
        if (vo.getIsRead().equals("1")) {
            holder.iv_news_read_tag.setVisibility(View.GONE);
        } else {
            holder.iv_news_read_tag.setVisibility(View.VISIBLE);
        }

        // Set again on each bind so that a recycled row reports the item it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onNewsClick(position, vo);
            }
        });
        return view;
    }

    final static class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        ImageView iv_news_read_tag;
    }
}
