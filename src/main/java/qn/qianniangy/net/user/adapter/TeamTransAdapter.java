/*
 * Binds team conversion records to list rows showing a count, an amount and a check time, and
 * reports a tap on any row to an OnTeamTransListener with its position and record. setData swaps
 * the backing list and triggers a redraw, and setListener must run before rows can be tapped. Rows
 * are recycled through a ViewHolder kept in the view tag.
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
import qn.qianniangy.net.user.entity.VoTeamTransforChild;
import qn.qianniangy.net.user.listener.OnTeamTransListener;

/**
 * 团队转化日志列表
 */
public class TeamTransAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据列表
     */
    private List<VoTeamTransforChild> dataList;
    /**
     * 回调
     */
    private OnTeamTransListener mListener;

    /**
     * Stores the given list by reference; getCount reads its size, so the list must not be null.
     */
    public TeamTransAdapter(Context context, List<VoTeamTransforChild> datas) {
        this.mContext = context;
        this.dataList = datas;
    }

    public void setListener(OnTeamTransListener listener) {
        this.mListener = listener;
    }

    public void setData(List<VoTeamTransforChild> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the record, so the record is reached through the list or
        // the click callback.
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
        // Child views are inflated and cached only when the list has no row to recycle.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_team_transfor, null);
            holder.tv_transfor_num = (TextView) rowView.findViewById(R.id.tv_transfor_num);
            holder.tv_transfor_money = (TextView) rowView.findViewById(R.id.tv_transfor_money);
            holder.tv_transfor_time = (TextView) rowView.findViewById(R.id.tv_transfor_time);
            holder.tv_transfor_detail = (TextView) rowView.findViewById(R.id.tv_transfor_detail);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoTeamTransforChild vo = dataList.get(position);
        holder.tv_transfor_num.setText("转化数量：" + vo.getTotalNum());
        // The amount is formatted by TextTool.doubleToMoney and prefixed with ¥, while the count
        // and the time are shown as given.
        holder.tv_transfor_money.setText("¥" + TextTool.doubleToMoney(vo.getTotalMoney()));
        holder.tv_transfor_time.setText(vo.getCheckTime());
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is rebound on every call so that a recycled row reports its current
                // position and record.
                mListener.onTeamTransClick(position, vo);
            }
        });
        return rowView;
    }

    /**
     * 视图缓存类
     */
    final static class ViewHolder {
        /**
         * 数量
         */
        TextView tv_transfor_num;
        /**
         * 额度
         */
        TextView tv_transfor_money;
        /**
         * 时间
         */
        TextView tv_transfor_time;
        /**
         * 详情
         */
        TextView tv_transfor_detail;
    }
}
