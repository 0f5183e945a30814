/*
 * Renders a list of entries, each showing a title, a creation date and content text. When an entry
 * has a child list, the row reveals a content section whose grid is filled by a new
 * ServerProcessListAdapter over those children. When it has no child list, that section is hidden.
 * Data comes in through the constructor or through setData, which replaces the list and redraws.
 */
package qn.qianniangy.net.device.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.FullGridView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.device.entity.VoServer;

public class ServerListAdapter extends BaseAdapter {

    //上下文
    private Context mContext;
    private List<VoServer> dataList;

    public ServerListAdapter(Context context, List<VoServer> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public void setData(List<VoServer> dataList) {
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

    @SuppressWarnings("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_server, null);
            holder.tv_process_title = (TextView) convertView.findViewById(R.id.tv_process_title);
            holder.tv_process_time = (TextView) convertView.findViewById(R.id.tv_process_time);
            holder.tv_process_text = (TextView) convertView.findViewById(R.id.tv_process_text);
            holder.ll_process_content = (LinearLayout) convertView.findViewById(R.id.ll_process_content);
            holder.gv_process = (FullGridView) convertView.findViewById(R.id.gv_process);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Entries are read directly by position from the list, because getItem returns the
        // position and not the entry.
        VoServer vo = dataList.get(position);
        holder.tv_process_title.setText(vo.getTitle());
        holder.tv_process_time.setText(vo.getCreateDate());
        holder.tv_process_text.setText(vo.getContent());
        // A null child list hides the whole content block. An empty but non-null list still shows
        // the block, with an empty grid.
        if (vo.getChildList() == null) {
            holder.ll_process_content.setVisibility(View.GONE);
        } else {
            holder.ll_process_content.setVisibility(View.VISIBLE);
            // The transparent cache hint and selector keep the nested grid from drawing its own
            // press highlight. The grid's vertical scroll bar is also turned off.
            holder.gv_process.setCacheColorHint(Color.TRANSPARENT);
            holder.gv_process.setSelector(new ColorDrawable(Color.TRANSPARENT));
            holder.gv_process.setVerticalScrollBarEnabled(false);
            // A fresh child adapter is created on every bind, so a recycled row always shows the
            // children of its current entry.
            holder.gv_process.setAdapter(new ServerProcessListAdapter(mContext, vo.getChildList()));
        }
        holder.tv_process_title.setText(vo.getTitle());
        return convertView;
    }

    final static class ViewHolder {
        TextView tv_process_title;
        TextView tv_process_time;
        TextView tv_process_text;
        LinearLayout ll_process_content;
        FullGridView gv_process;
    }


}
