/*
 * Shows the top row of message categories as grid cells, each with an icon, the message name as
 * title and an unread badge. It reads the same VoMsgTopFlow entries as MsgFlowAdapter but shows
 * fewer fields and uses its own cell layout. The list comes from the constructor or from setData,
 * and taps go to the OnMsgListener when one is set.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoMsgTopFlow;
import qn.qianniangy.net.index.listener.OnMsgListener;

public class MsgTopAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoMsgTopFlow> dataList;
    /**
     * Optional; while it is null, cell taps are ignored.
     */
    private OnMsgListener mListener;

    public MsgTopAdapter(Context context, List<VoMsgTopFlow> list) {
        this.mContext = context;
        this.dataList = list;
    }

    public void setData(List<VoMsgTopFlow> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public void setListener(OnMsgListener listener) {
        this.mListener = listener;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        final VoMsgTopFlow vo = dataList.get(position);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gv_item_msg_top, null);
            holder.iv_msg = (CircleImageView) view.findViewById(R.id.iv_msg);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_msg_count = (TextView) view.findViewById(R.id.tv_msg_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null or empty icon gets the system drawable. Otherwise the icon path is loaded
        // together with ConfigPrefs.getOssUrl(), and either branch replaces the recycled cell's
        // image.
        if (TextUtils.isEmpty(vo.getIcon())) {
            holder.iv_msg.setImageResource(R.drawable.ic_msg_sys);
        } else {
            ImageProcessTool.loadRemoteImage(mContext, holder.iv_msg, ConfigPrefs.getOssUrl(), vo.getIcon());
        }
        // The title view shows the message name, not the entry's title field.
        holder.tv_title.setText(vo.getMsgName());
        // The badge is hidden for a null count or a count of 0 or less. Counts above 99 show
        // "99+", so 150 shows "99+" and 7 shows "7".
        if (vo.getShowed() == null) {
            holder.tv_msg_count.setVisibility(View.GONE);
        } else {
            holder.tv_msg_count.setVisibility(vo.getShowed() > 0 ? View.VISIBLE : View.GONE);
            holder.tv_msg_count.setText(vo.getShowed() > 99 ? "99+" : vo.getShowed() + "");
        }

        // Bound again for each item so that recycled cells report the right position and entry.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onMsgClick(position, vo);
                }
            }
        });
        return view;
    }

    final static class ViewHolder {
        CircleImageView iv_msg;
        TextView tv_title;
        TextView tv_msg_count;
    }
}
