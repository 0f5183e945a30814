/*
 * Shows agents as rows with a circular avatar, user name, level and mobile number. A tap on a row
 * sends its position and VoBonusMineAgent to an OnBonusAgentListener. setData replaces the list
 * field and triggers a redraw. Child views are recycled through a ViewHolder stored as the row
 * tag. The team-agent row layout is used for each entry.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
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
import qn.qianniangy.net.user.entity.VoBonusMineAgent;
import qn.qianniangy.net.user.listener.OnBonusAgentListener;

public class BonusAgentListAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoBonusMineAgent> dataList;
    private OnBonusAgentListener mListener;

    public BonusAgentListAdapter(Context context, List<VoBonusMineAgent> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public void setListener(OnBonusAgentListener listener) {
        this.mListener = listener;
    }

    public void setData(List<VoBonusMineAgent> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count follows the current list, so an empty list shows no rows.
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
        ViewHolder holder = null;
        // Inflate and look up the four child views only for a new row. Recycled rows reuse the
        // holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_team_agent, null);
            holder.iv_avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);

            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_levelname = (TextView) convertView.findViewById(R.id.tv_levelname);
            holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // final so the row's click handler can capture the agent bound at this position.
        final VoBonusMineAgent vo = dataList.get(position);

        // The avatar path is loaded into the circular image view against the base URL from
        // ConfigPrefs.getOssUrl().
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_avatar, ConfigPrefs.getOssUrl(), vo.getAvatarUrl());

        holder.tv_username.setText(vo.getUserName());
        // The level and mobile number are shown behind fixed text prefixes. The user name is shown
        // alone.
        holder.tv_levelname.setText("级别：" + vo.getLevelName());
        holder.tv_mobile.setText("手机：" + vo.getMobile());

        // Set on every bind so a recycled row reports only its current agent. The listener field
        // is read when the row is tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBonusAgentClick(position, vo);
            }
        });

        return convertView;
    }

    /**
     * Caches the avatar view and three text views of an agent row.
     */
    final static class ViewHolder {
        CircleImageView iv_avatar;
        TextView tv_username, tv_levelname, tv_mobile;
    }
}
