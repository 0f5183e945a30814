/*
 * Binds meeting invitations to rows showing name, meeting time and a labelled description, and
 * reports taps to an optional OnMeetInviteListener. A tap on the share text calls
 * onMeetInviteShare, and a tap elsewhere on the row calls onMeetInviteClick; both receive the
 * position and the bound item. Rows are reused through a ViewHolder kept in the view's tag, so
 * only text and listeners are reset on each bind.
 */
package qn.qianniangy.net.meet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.entity.VoMeetInvite;
import qn.qianniangy.net.meet.listener.OnMeetInviteListener;

public class MeetInviteListAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoMeetInvite> dataList;
    private OnMeetInviteListener mListener;

    public MeetInviteListAdapter(Context mContext, List<VoMeetInvite> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setListener(OnMeetInviteListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Replaces the list reference the adapter reads and redraws; getCount reads its size, so the
     * list passed here and to the constructor must be non-null.
     */
    public void setData(List<VoMeetInvite> dataList) {
        this.dataList = dataList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_meet_invite, null);
            viewHolder.tv_meet_title = (TextView) convertView.findViewById(R.id.tv_meet_title);
            viewHolder.tv_meet_time = (TextView) convertView.findViewById(R.id.tv_meet_time);
            viewHolder.tv_meet_desc = (TextView) convertView.findViewById(R.id.tv_meet_desc);
            viewHolder.tv_meet_share = (TextView) convertView.findViewById(R.id.tv_meet_share);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final VoMeetInvite vo = dataList.get(position);
        viewHolder.tv_meet_title.setText(vo.getName());
        viewHolder.tv_meet_time.setText(vo.getMeetTime());
        viewHolder.tv_meet_desc.setText("会议简介：" + vo.getDesc());

        // Both click listeners are set again on every bind, so a recycled row reports the item it
        // now shows rather than the one it was first inflated for.
        viewHolder.tv_meet_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; without one, taps on the share text or the row do
                // nothing.
                if(mListener!=null) {
                    mListener.onMeetInviteShare(position,vo);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onMeetInviteClick(position, vo);
                }
            }
        });

        return convertView;
    }

    static final class ViewHolder {
        TextView tv_meet_title;
        TextView tv_meet_time;
        TextView tv_meet_desc;
        TextView tv_meet_share;
    }
}
