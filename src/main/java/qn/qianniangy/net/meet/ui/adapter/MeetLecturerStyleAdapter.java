/*
 * Shows a fixed array of lecturer style strings, one per row, in array order. The row count is the
 * array length, each row shows the element at its position, and the array must be non-null.
 */
package qn.qianniangy.net.meet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.listener.OnMeetInviteListener;

public class MeetLecturerStyleAdapter extends BaseAdapter {

    private Context mContext;
    private String[] arrStyle;
    private OnMeetInviteListener mListener;

    public MeetLecturerStyleAdapter(Context mContext, String[] arrStyle) {
        this.mContext = mContext;
        this.arrStyle = arrStyle;
    }

    @Override
    public int getCount() {
        return arrStyle.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Views are reused through the ViewHolder stored as the row tag, so each bind only resets the
     * style text.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_meet_lecturer_style, null);
            viewHolder.tv_style = (TextView) convertView.findViewById(R.id.tv_style);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_style.setText(arrStyle[position]);
        return convertView;
    }

    static final class ViewHolder {
        TextView tv_style;
    }
}
