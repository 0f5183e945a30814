/*
 * Lists after-sale orders, one row per order, with merchant name, status text, paid and refunded
 * amounts and a nested goods grid backed by a new OrderAfterGoodsListAdapter. The listener comes
 * in through the constructor. It receives onOrderClick from goods cells, the row and the details
 * button, and onOrderMore from the more button. Of the action buttons the holder looks up, this
 * bind shows only the details button and hides more; the others keep whatever state the layout
 * gives them. Rows are reused through a ViewHolder kept in the view's tag.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.TextTool;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoOrder;
import qn.qianniangy.net.shop.entity.VoOrderMch;
import qn.qianniangy.net.shop.listener.OnOrderListener;

public class OrderAfterListAdapter extends BaseAdapter {
    private List<VoOrder> dataList;
    private Context mContext;
    private OnOrderListener mListener;

    /**
     * The listener must be non-null, because every click handler set in getView calls it without a
     * check.
     */
    public OrderAfterListAdapter(Context context, List<VoOrder> data, OnOrderListener listener) {
        this.mContext = context;
        this.dataList = data;
        this.mListener = listener;
    }

    /**
     * Swaps the list reference and redraws. The list must stay non-null for getCount.
     */
    public void setData(List<VoOrder> data) {
        this.dataList = data;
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_order_after, null);
            holder.gv_goods = (FullGridView) view.findViewById(R.id.gv_goods);
            holder.tv_mch_name = (TextView) view.findViewById(R.id.tv_mch_name);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            holder.tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
            holder.tv_refund_price = (TextView) view.findViewById(R.id.tv_refund_price);
            holder.tv_more = (TextView) view.findViewById(R.id.tv_more);
            holder.tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            holder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            holder.tv_logistics = (TextView) view.findViewById(R.id.tv_logistics);
            holder.tv_pay = (TextView) view.findViewById(R.id.tv_pay);
            holder.tv_appraise = (TextView) view.findViewById(R.id.tv_appraise);
            holder.tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final VoOrder data = dataList.get(position);
        // Both amounts are the yen sign followed by TextTool's formatting. For example, a pay
        // price the formatter renders as 12.50 shows as ¥12.50.
        holder.tv_pay_price.setText(new StringBuilder().append("¥").append(TextTool.doubleToMoney(data.getPayPrice())).toString());
        holder.tv_refund_price.setText(new StringBuilder().append("¥").append(TextTool.doubleToMoney(data.getRefundPrice())).toString());
        VoOrderMch mch = data.getMch();
        // With no merchant, the name from a recycled row is cleared.
        if (mch != null) {
            holder.tv_mch_name.setText(mch.getName());
        } else {
            holder.tv_mch_name.setText("");
        }
        // With a null goods list, the grid's adapter and click handler are cleared.
        if (data.getGoodsList() != null) {
            // The order itself is handed to the goods adapter with the detail flag false. A fresh
            // adapter is built on every bind from the order's goods list reference.
            OrderAfterGoodsListAdapter adapter = new OrderAfterGoodsListAdapter(mContext, data.getGoodsList(), data, false);
            holder.gv_goods.setAdapter(adapter);
            holder.gv_goods.setCacheColorHint(Color.TRANSPARENT);
            holder.gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
            holder.gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                    // Tapping any goods cell opens the same order as tapping the row, using the
                    // position and order captured for this bind.
                    mListener.onOrderClick(position, data);
                }
            });
        } else {
            holder.gv_goods.setAdapter(null);
            holder.gv_goods.setOnItemClickListener(null);
        }
        holder.tv_status.setText(data.getStatusName());
        // The label and visibility are set on every bind, so each reused row shows the details
        // button. The label is a fixed literal rather than a string resource.
        holder.tv_confirm.setText("查看详情");
        holder.tv_confirm.setVisibility(View.VISIBLE);
        // More is hidden on every bind, while its click handler below is still refreshed with this
        // row's position and order.
        holder.tv_more.setVisibility(View.GONE);
        // 更多操作
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOrderMore(position, data);
            }
        });
        // 查看详情
        holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOrderClick(position, data);
            }
        });
        // 进入订单详情
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOrderClick(position, data);
            }
        });
        return view;
    }

    /**
     * Caches the row's views, looked up once at inflate time, so rebinding skips findViewById.
     * getView changes only some of the buttons found here.
     */
    static final class ViewHolder {
        public FullGridView gv_goods;
        public TextView tv_mch_name;
        public TextView tv_status;
        public TextView tv_pay_price;
        public TextView tv_refund_price;
        // 更多
        public TextView tv_more;
        // 取消订单
        public TextView tv_cancel;
        // 删除订单
        public TextView tv_delete;
        // 查看物流
        public TextView tv_logistics;
        // 支付
        public TextView tv_pay;
        // 评价
        public TextView tv_appraise;
        /**
         * Serves as the details button: getView sets its label and routes its click to
         * onOrderClick.
         */
        public TextView tv_confirm;
    }
}
