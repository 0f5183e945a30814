/*
 * Renders a list of management actions, each row showing an action name and an icon loaded from
 * the remote image host. Rows are recycled through a ViewHolder in the view tag. Each bind
 * attaches a fresh click listener that reports the row position and action to the
 * OnManageListener. setListener must be called before any row is tapped, and the data list must be
 * non-null before the view asks for its count.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoAction;
import qn.qianniangy.net.user.listener.OnManageListener;

/**
 * 管理功能列表
 */
public class ManageListAdapter extends BaseAdapter {

    private List<VoAction> mDataList;
    private Context mContext;
    private OnManageListener mListener;

    public ManageListAdapter(Context mContext, List<VoAction> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    /**
     * Replaces the list reference and asks the view to rebuild every row.
     */
    public void setData(List<VoAction> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setListener(OnManageListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public int getCount() {
        return mDataList.size();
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
        final ViewHolder holder;
        View itemView = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_manage, null);
            holder.iv_icon = itemView.findViewById(R.id.iv_icon);
            holder.tv_name = itemView.findViewById(R.id.tv_name);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        final VoAction vo = mDataList.get(position);

        holder.tv_name.setText(vo.getName());
        // The OSS base URL is read from ConfigPrefs on every bind and combined with the action's
        // image path by ImageTool, so a changed base URL takes effect on the next redraw.
        ImageTool.loadRemoteImage(mContext, holder.iv_icon, ConfigPrefs.getOssUrl(), vo.getImage());
        // A new listener is set on each bind so a recycled row reports its current position and
        // action, not the ones it was first built for.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onActionClick(position, vo);
            }
        });
        return itemView;
    }

    final static class ViewHolder {
        ImageView iv_icon;                 //图标
        TextView tv_name;                 //名称
    }

}
