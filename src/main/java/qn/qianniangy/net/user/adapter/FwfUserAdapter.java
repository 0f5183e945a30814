/*
 * Shows each user's name and earned amount in a simple list of share-detail rows, with the amount
 * formatted as money behind a yuan sign. Rows are recycled through a ViewHolder kept in the view
 * tag. The list given to the constructor or to setData must be non-null, because getCount reads
 * its size directly.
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
import qn.qianniangy.net.user.entity.VoShareOrderUser;

/**
 * 分润详情
 */
public class FwfUserAdapter extends BaseAdapter {

    private List<VoShareOrderUser> dataList;
    private Context mContext;

    public FwfUserAdapter(Context mContext, List<VoShareOrderUser> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setData(List<VoShareOrderUser> dataList) {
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
        final ViewHolder holder;
        View itemView = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_fwf_user, null);
            holder.tv_username = itemView.findViewById(R.id.tv_username);
            holder.tv_price = itemView.findViewById(R.id.tv_price);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        //会员数据
        final VoShareOrderUser vo = dataList.get(position);
        holder.tv_username.setText(vo.getUserName());
        // The price is formatted by TextTool.doubleToMoney and prefixed with the yuan sign.
        holder.tv_price.setText("¥" + TextTool.doubleToMoney(vo.getPrice()));

        return itemView;
    }

    /**
     * Holds the two text views found once per inflated row, so recycled rows skip the lookups.
     */
    final static class ViewHolder {
        TextView tv_username;                //会员名称
        TextView tv_price;                   //收益
    }
}
