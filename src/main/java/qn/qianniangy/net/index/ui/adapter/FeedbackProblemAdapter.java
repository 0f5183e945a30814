/*
 * List adapter for the problem options under a feedback category. Each row shows the option's
 * name, coloured #FF472C when its index equals currentPosition and #666666 otherwise. Taps are
 * forwarded to OnFeedbackListener.onProblemClick with the index and the item. Tapping does not
 * move the highlight: the caller calls setCurrent for that and setData to show another category's
 * options. setListener has to be called before any row is tapped, because the click handler calls
 * mListener directly.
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
import qn.qianniangy.net.index.entity.VoFeedTypeValue;
import qn.qianniangy.net.index.listener.OnFeedbackListener;

/**
 * @Desc 建议反馈
 */
public class FeedbackProblemAdapter extends BaseAdapter {
    /**
     * The starting value -1 matches no index, so no row is highlighted until setCurrent runs.
     */
    private int currentPosition=-1;
    private Context mContext;
    private List<VoFeedTypeValue> dataList;
    private OnFeedbackListener mListener;
    public FeedbackProblemAdapter(Context context, List<VoFeedTypeValue> dataList){
        this.mContext=context;
        this.dataList=dataList;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list need
     * another notify.
     */
    public void setData(List<VoFeedTypeValue> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(OnFeedbackListener listener) {
        this.mListener = listener;
    }

    public void setCurrent(int position){
        this.currentPosition=position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // dataList must be non-null here and in getView.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem yields only the index, so callers read the entry from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The holder is stored in the tag on first inflation and reused when the view is recycled.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_feedback,null);//实例化视图
            viewHolder.tv_problem = (TextView) convertView.findViewById(R.id.tv_problem);
            convertView.setTag(viewHolder);
        }else {
            viewHolder =(ViewHolder) convertView.getTag();
        }
        VoFeedTypeValue vo = dataList.get(position);
        viewHolder.tv_problem.setText(vo.getNextName());
        // The colour is set again on every bind, since a recycled view keeps whatever colour it
        // had before.
        viewHolder.tv_problem.setTextColor(Color.parseColor(currentPosition==position?"#FF472C":"#666666"));
        // Each bind attaches a new listener that captures this position and item, replacing the
        // recycled view's old one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onProblemClick(position, vo);
            }
        });
        return convertView;
    }

    static final class ViewHolder{
        TextView tv_problem;
    }
}
