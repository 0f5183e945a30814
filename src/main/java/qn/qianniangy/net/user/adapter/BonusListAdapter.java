/*
 * Renders read-only bonus records: customer, order time, optional order region, product, product
 * points, recommender, point source, amount and period. The isBonus flag swaps which VoBonus
 * fields fill the customer and recommender lines, so one row layout serves two kinds of listing.
 * setData replaces the list and redraws. The rows have no click handling.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.TextTool;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoBonus;

public class BonusListAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoBonus> dataList;
    /**
     * When true, the customer line shows the nickname and the recommender line shows the username.
     * When false, the customer line shows the username and the recommender line shows the agent
     * name.
     */
    private boolean isBonus = false;

    /**
     * The isBonus flag stays fixed for the life of the adapter.
     */
    public BonusListAdapter(Context context, List<VoBonus> dataList, boolean isBonus) {
        this.mContext = context;
        this.dataList = dataList;
        this.isBonus = isBonus;
    }

    public void setData(List<VoBonus> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the size of the current list.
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
        // Inflate only when there is no recycled view, caching all nine text views in the holder
        // kept as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_bonus, null);
            holder.tv_customer_name = (TextView) convertView.findViewById(R.id.tv_customer_name);

            holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.tv_order_address = (TextView) convertView.findViewById(R.id.tv_order_address);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_score = (TextView) convertView.findViewById(R.id.tv_goods_score);

            holder.tv_recommend_name = (TextView) convertView.findViewById(R.id.tv_recommend_name);
            holder.tv_score_from = (TextView) convertView.findViewById(R.id.tv_score_from);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_qishu = (TextView) convertView.findViewById(R.id.tv_qishu);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This item is not captured by any handler, so it needs no final.
        VoBonus vo = dataList.get(position);

        //客户姓名
        holder.tv_customer_name.setText("客户姓名：" + (isBonus ? vo.getNickname() : vo.getUsername()));
        //下单时间
        holder.tv_order_time.setText("下单时间：" + vo.getCreateTime());
        //商品名称
        holder.tv_goods_name.setText("商品名称：" + vo.getGoodsName());
        //商品积分
        holder.tv_goods_score.setText("商品积分：" + vo.getGoodsMoney());

        //推荐人
        holder.tv_recommend_name.setText("推荐人：" + (isBonus ? vo.getUsername() : vo.getAgentName()));
        //积分来源
        holder.tv_score_from.setText("积分来源：" + vo.getDesc());
        //奖金
        holder.tv_money.setText(TextTool.doubleToMoney(vo.getMoney()));
        //期数
        holder.tv_qishu.setText("期数：" + vo.getGoodsPeriods());

        // The region line is hidden, not left blank, when the address is null or empty.
        if (TextUtils.isEmpty(vo.getAddress())) {
            holder.tv_order_address.setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE because a recycled row may have been hidden for an
            // earlier item with no address.
            holder.tv_order_address.setVisibility(View.VISIBLE);
            holder.tv_order_address.setText("下单区域：" + vo.getAddress());
        }
        return convertView;
    }

    /**
     * Caches the nine text views of a bonus row.
     */
    final static class ViewHolder {
        TextView tv_customer_name, tv_order_time, tv_order_address, tv_goods_name, tv_goods_score;
        TextView tv_recommend_name, tv_score_from, tv_money, tv_qishu;
    }
}
