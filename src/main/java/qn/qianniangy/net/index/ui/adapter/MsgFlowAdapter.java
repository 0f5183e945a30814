/*
 * Shows message flow entries in a grid, each with an icon, a message name, a title, a time and an
 * unread badge. An entry without an icon gets a built-in system drawable instead of a remote load.
 * The badge shows only for a positive showed count and caps its text at "99+". Taps are forwarded
 * to the OnMsgListener when one is set.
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

public class MsgFlowAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoMsgTopFlow> dataList;
    /**
     * Optional; while it is null, cell taps are ignored.
     */
    private OnMsgListener mListener;

    public MsgFlowAdapter(Context context, List<VoMsgTopFlow> list) {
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
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gv_item_msg_flow, null);
            holder.iv_msg = (CircleImageView) view.findViewById(R.id.iv_msg);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_msg_count = (TextView) view.findViewById(R.id.tv_msg_count);
            holder.tv_addtime = (TextView) view.findViewById(R.id.tv_addtime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both branches set the image, so a recycled cell never keeps the previous entry's icon.
        if (TextUtils.isEmpty(vo.getIcon())) {
            holder.iv_msg.setImageResource(R.drawable.ic_msg_sys);
        } else {
            ImageProcessTool.loadRemoteImage(mContext, holder.iv_msg, ConfigPrefs.getOssUrl(), vo.getIcon());
        }
        holder.tv_name.setText(vo.getMsgName());
        holder.tv_title.setText(vo.getTitle());
        holder.tv_addtime.setText(vo.getAddtime());
        // A null count hides the badge. A count of 0 or less also hides it, though the text is
        // still written. For example, 5 shows "5", 99 shows "99" and 100 shows "99+".
        if (vo.getShowed() == null) {
            holder.tv_msg_count.setVisibility(View.GONE);
        } else {
            holder.tv_msg_count.setVisibility(vo.getShowed() > 0 ? View.VISIBLE : View.GONE);
            holder.tv_msg_count.setText(vo.getShowed() > 99 ? "99+" : vo.getShowed() + "");
        }

        // Set again on each bind so that a recycled cell reports its current position and entry.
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
        TextView tv_name;
        TextView tv_title;
        TextView tv_msg_count;
        TextView tv_addtime;
    }
}
