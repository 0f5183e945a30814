/*
 * Lists feedback messages, each with its text and a labeled submission time. A tap on a row goes
 * to the OnFeedListener with the row's position and VoFeed. setListener must be called before any
 * row is tapped. The list passed in or through setData must be non-null, since getCount reads its
 * size.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoFeed;
import qn.qianniangy.net.user.listener.OnFeedListener;

public class FeedListAdapter extends BaseAdapter {

    private List<VoFeed> mDataList;
    private Context mContext;
    private OnFeedListener mListener;

    public FeedListAdapter(Context mContext, List<VoFeed> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public void setData(List<VoFeed> mData) {
        mDataList = mData;
        notifyDataSetChanged();
    }

    public void setListener(OnFeedListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * Hands back the position rather than the feedback record.
     */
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_feedback, null);
            viewHolder.tv_feedback_content = (TextView) convertView.findViewById(R.id.tv_feedback_content);
            viewHolder.tv_feedback_time = (TextView) convertView.findViewById(R.id.tv_feedback_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final VoFeed vo = mDataList.get(position);
        viewHolder.tv_feedback_content.setText(vo.getMessage());
        // The time string is shown after the fixed label exactly as given, with no parsing or
        // formatting here.
        viewHolder.tv_feedback_time.setText("反馈时间：" + vo.getAddtime());

        // A fresh listener on each bind keeps a recycled row tied to the feedback it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFeedItemClick(position, vo);
            }
        });

        return convertView;
    }

    static final class ViewHolder {
        TextView tv_feedback_content;
        TextView tv_feedback_time;
    }
}
