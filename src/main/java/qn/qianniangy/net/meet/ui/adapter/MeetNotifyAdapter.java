/*
 * Binds meeting notices to rows showing creation time, title and a description ending in a
 * highlighted link phrase, and reports row taps to an optional OnMeetNotifyListener.
 * MeetNotifyActivity creates this adapter, sets its listener and passes each new or extended list
 * through setData. Rows are reused through a ViewHolder kept in the view's tag.
 */
package qn.qianniangy.net.meet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.util.TextTool;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.meet.entity.VoMeetNotify;
import qn.qianniangy.net.meet.listener.OnMeetNotifyListener;

public class MeetNotifyAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoMeetNotify> dataList;
    private OnMeetNotifyListener mListener;

    public MeetNotifyAdapter(Context mContext, List<VoMeetNotify> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setListener(OnMeetNotifyListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Replaces the list reference the adapter reads; MeetNotifyActivity may pass the same list it
     * has just appended to, and notifyDataSetChanged makes the ListView pick up the new size.
     */
    public void setData(List<VoMeetNotify> dataList) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_meet_notify, null);
            viewHolder.iv_msg_type = (CircleImageView) convertView.findViewById(R.id.iv_msg_type);
            viewHolder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.tv_operate = (TextView) convertView.findViewById(R.id.tv_operate);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final VoMeetNotify vo = dataList.get(position);

        viewHolder.tv_time.setText(vo.getCreatetime());
        viewHolder.tv_title.setText(vo.getTitle());
        viewHolder.tv_desc.setText(vo.getDesc());
        // The description is set again as the description followed by a link phrase, with that
        // phrase coloured by TextTool.textHight; this second setText is what the row shows. A null
        // description becomes the text null before the phrase, because of Java string
        // concatenation.
        viewHolder.tv_desc.setText(TextTool.textHight(vo.getDesc() + " 查看详情~", "查看详情~", "#2F68EF"));

        // The listener is set again on each bind so a reused row reports its current position and
        // notice.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onMeetNotifyClick(position, vo);
                }
            }
        });
        return convertView;
    }

    static final class ViewHolder {
        CircleImageView iv_msg_type;
        TextView tv_type_name;
        TextView tv_time;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_operate;
    }
}
