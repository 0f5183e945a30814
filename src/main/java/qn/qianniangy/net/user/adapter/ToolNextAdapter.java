/*
 * Shows VoToolType records as numbered rows with a name and update time, recycling rows through a
 * ViewHolder kept in the view tag. A tap on a row goes to OnToolListener.onToolTypeClick with that
 * row's position and record. setData swaps the list and notifies the list view.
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
import qn.qianniangy.net.user.entity.VoToolType;
import qn.qianniangy.net.user.listener.OnToolListener;

public class ToolNextAdapter extends BaseAdapter {

    /**
     * Stored but not read by the code here; inflation uses the parent's context.
     */
    private Context mContext;
    private List<VoToolType> mDataList;
    private OnToolListener mListener;

    public ToolNextAdapter(Context mContext, List<VoToolType> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public void setData(List<VoToolType> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setListener(OnToolListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record.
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_tool_next, null);

            holder.tv_position = convertView.findViewById(R.id.tv_position);
            holder.tv_typename = convertView.findViewById(R.id.tv_typename);
            holder.tv_typedesc = convertView.findViewById(R.id.tv_typedesc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoToolType vo = mDataList.get(position);
        // Positions show one-based and padded to two digits: position 0 shows 01, position 8 shows
        // 09 and position 9 shows 10. From position 99 on, the label has three digits.
        if (position < 9) {
            holder.tv_position.setText("0" + (position + 1));
        } else {
            holder.tv_position.setText("" + (position + 1));
        }
        holder.tv_typename.setText(vo.getName());
        // The second line shows the record's update time, not a description.
        holder.tv_typedesc.setText(vo.getUpdateTime());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setListener must be called before any row can be
                // tapped.
                mListener.onToolTypeClick(position, vo);
            }
        });
        return convertView;
    }

    final static class ViewHolder {

        TextView tv_position;
        TextView tv_typename;
        TextView tv_typedesc;
    }
}
