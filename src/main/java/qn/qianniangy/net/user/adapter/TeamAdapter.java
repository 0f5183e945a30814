/*
 * Binds team members to list rows with an avatar, name, level and mobile number, and can pass the
 * name through TextTool.textHight together with a search keyword. The two setData overloads share
 * the keyword field: the one-argument form keeps whatever keyword was last set, while the
 * two-argument form replaces it. Rows have no click handling and are recycled through a ViewHolder
 * kept in the view tag.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoTeam;

/**
 * 我的团队适配器
 */
public class TeamAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据列表
     */
    private List<VoTeam> dataList;
    /**
     * 关键词
     */
    private String keyword = "";

    public TeamAdapter(Context context, List<VoTeam> datas) {
        this.mContext = context;
        this.dataList = datas;
    }

    /**
     * Leaves keyword unchanged, so rows shown after a search keep going through textHight with the
     * old keyword until setData(datas, keyword) is called with an empty keyword.
     */
    public void setData(List<VoTeam> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    /**
     * A null keyword is handled like "" in getView, because TextUtils.isEmpty returns true for
     * both.
     */
    public void setData(List<VoTeam> datas, String keyword) {
        this.dataList = datas;
        this.keyword = keyword;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_team, null);
            holder.iv_avatar = (CircleImageView) rowView.findViewById(R.id.iv_avatar);
            holder.tv_username = (TextView) rowView.findViewById(R.id.tv_username);
            holder.tv_levelname = (TextView) rowView.findViewById(R.id.tv_levelname);
            holder.tv_mobile = (TextView) rowView.findViewById(R.id.tv_mobile);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoTeam vo = dataList.get(position);
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_avatar, ConfigPrefs.getOssUrl(), vo.getAvatarUrl());
        // With no keyword the name is shown as is; otherwise the name, the keyword and the colour
        // string #FF472C go to TextTool.textHight, and its result is shown.
        if (TextUtils.isEmpty(keyword)) {
            holder.tv_username.setText(vo.getUserName());
        } else {
            holder.tv_username.setText(TextTool.textHight(vo.getUserName(), keyword, "#FF472C"));
        }
        // Labels are joined by string concatenation, so a level of X shows as 身份：X and a null
        // value shows as 身份：null.
        holder.tv_levelname.setText("身份：" + vo.getLevelName());
        holder.tv_mobile.setText("手机：" + vo.getMobile());
        return rowView;
    }

    /**
     * 视图缓存类
     */
    final static class ViewHolder {
        /**
         * 头像
         */
        CircleImageView iv_avatar;
        /**
         * 姓名
         */
        TextView tv_username;
        /**
         * 等级
         */
        TextView tv_levelname;
        /**
         * 手机
         */
        TextView tv_mobile;
    }
}
