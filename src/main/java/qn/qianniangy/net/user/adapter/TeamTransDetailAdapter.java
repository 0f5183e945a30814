/*
 * Binds conversion detail entries to list rows showing a name, a signed number, a level, a mobile
 * number and two times. The adapter is display only, with no listener and no click handling, so
 * any tap handling belongs to the hosting list view. setData swaps the backing list and triggers a
 * redraw, and rows are recycled through a ViewHolder kept in the view tag.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.TextTool;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoTeamTransforDetailChild;

/**
 * 团队转化详情
 */
public class TeamTransDetailAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据列表
     */
    private List<VoTeamTransforDetailChild> dataList;

    /**
     * Keeps the caller's list by reference, not a copy; it must not be null, since getCount reads
     * its size.
     */
    public TeamTransDetailAdapter(Context context, List<VoTeamTransforDetailChild> datas) {
        this.mContext = context;
        this.dataList = datas;
    }

    public void setData(List<VoTeamTransforDetailChild> datas) {
        this.dataList = datas;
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

    /**
     * Position doubles as the id, so ids are not stable across setData calls that reorder entries.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // Only a missing convertView leads to inflation; recycled rows take their holder from the
        // tag set here.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_team_transfor_detail, null);
            holder.tv_username = (TextView) rowView.findViewById(R.id.tv_username);
            holder.tv_number = (TextView) rowView.findViewById(R.id.tv_number);
            holder.tv_levelname = (TextView) rowView.findViewById(R.id.tv_levelname);
            holder.tv_mobile = (TextView) rowView.findViewById(R.id.tv_mobile);
            holder.tv_time = (TextView) rowView.findViewById(R.id.tv_time);
            holder.tv_check_update_time = (TextView) rowView.findViewById(R.id.tv_check_update_time);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VoTeamTransforDetailChild child = dataList.get(position);
        holder.tv_username.setText(child.getUserName());
        // The number goes through TextTool.doubleToMoney and gets a leading +, while the other
        // fields are shown as returned.
        holder.tv_number.setText("+" + TextTool.doubleToMoney(child.getNumber()));
        holder.tv_levelname.setText(child.getLevelName());
        holder.tv_mobile.setText(child.getMobile());
        holder.tv_time.setText(child.getTime());
        holder.tv_check_update_time.setText(child.getCheckUpdateTime());
        return rowView;
    }

    /**
     * 视图缓存类
     */
    final static class ViewHolder {
        /**
         * 姓名
         */
        TextView tv_username;
        /**
         * 转化数量
         */
        TextView tv_number;
        /**
         * 等级
         */
        TextView tv_levelname;
        /**
         * 手机号
         */
        TextView tv_mobile;
        /**
         * 时间
         */
        TextView tv_time;
        /**
         * 审核时间
         */
        TextView tv_check_update_time;
    }
}
