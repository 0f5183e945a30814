/*
 * Binds a list of share orders to list rows. Each row shows the order number, a share-time or
 * status line, an estimated bonus amount and a nested grid of the order's goods. getView reuses
 * recycled rows through a ViewHolder stored as the row tag, so every bind resets each view's text,
 * colour, visibility, adapter and listeners instead of relying on layout defaults. Taps on the
 * goods grid and the detail label go to the OnFwfListener supplied through setListener, which must
 * be set before the user can tap. The list passed to the constructor or to setData must be
 * non-null, because getCount reads its size directly.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.FullGridView;
import cn.melvalix.library.baseui.util.TextTool;

import com.google.gson.Gson;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoShareOrder;
import qn.qianniangy.net.user.listener.OnFwfListener;

public class FwfOrderStayAdapter extends BaseAdapter {

    private List<VoShareOrder> mDataList;
    private Context mContext;
    private OnFwfListener mListener;
    /**
     * Used only by the row click handler, which logs the tapped order and the listener as JSON.
     */
    private Gson gson = new Gson();

    public FwfOrderStayAdapter(Context mContext, List<VoShareOrder> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    /**
     * Swaps in the new list reference and asks the attached view to redraw every row.
     */
    public void setData(List<VoShareOrder> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setListener(OnFwfListener mListener) {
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
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_fwf_order, null);
            holder.tv_order_no = itemView.findViewById(R.id.tv_order_no);
            holder.gv_goods = itemView.findViewById(R.id.gv_goods);
            holder.tv_fwf = itemView.findViewById(R.id.tv_fwf);
            holder.tv_fwf_detail = itemView.findViewById(R.id.tv_fwf_detail);
            holder.tv_fwf_time = itemView.findViewById(R.id.tv_fwf_time);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        //订单数据
        final VoShareOrder vo = mDataList.get(position);
        holder.tv_order_no.setText("订单号：" + vo.getOrderNo());
        holder.tv_fwf_time.setText(vo.getShareTime());
        holder.tv_fwf_detail.setVisibility(View.GONE);
        holder.tv_fwf_time.setVisibility(View.VISIBLE);
        // getShareTime must be non-null here. The colour changes to #F44A32 only when the field
        // holds the cancelled-order message. Both branches set a colour so a recycled row never
        // keeps the previous order's colour.
        if (vo.getShareTime().equals("订单已取消")) {
            holder.tv_fwf_time.setTextColor(Color.parseColor("#F44A32"));
        } else {
            holder.tv_fwf_time.setTextColor(Color.parseColor("#3883FF"));
        }

        vo.getParentUser();
        // A null pay price shows a fixed ¥0.00 instead of going through TextTool.doubleToMoney.
        if (vo.getPayPrice() != null) {
            holder.tv_fwf.setText("预计产生奖金：" + "¥" + TextTool.doubleToMoney(vo.getPayPrice()));
        } else {
            holder.tv_fwf.setText("预计产生奖金：¥0.00");
        }
        //商品
        holder.gv_goods.setCacheColorHint(Color.TRANSPARENT);
        holder.gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // With no order detail, the grid's adapter and click listener are cleared for this row.
        if (vo.getOrderDetail() != null) {
            holder.gv_goods.setAdapter(new FwfOrderGoodsAdapter(mContext, vo.getOrderDetail()));
            // The grid click reports the outer row position and the whole order, not which goods
            // item was tapped; goodsPosition is not used.
            holder.gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int goodsPosition, long id) {
                    mListener.onFwfOrderDetail(position, vo);
                }
            });
        } else {
            holder.gv_goods.setAdapter(null);
            holder.gv_goods.setOnItemClickListener(null);
        }

        // Passes the order's parent user to the listener when the detail label is tapped.
        holder.tv_fwf_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFwfUsersDetail(vo.getParentUser());
            }
        });

        // Tapping the row itself only writes the order and the listener as JSON to the error log,
        // tagged with the row position; nothing is sent to the listener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击内容" + position, gson.toJson(vo));
                Log.e("点击内容" + position, gson.toJson(mListener));
            }
        });

        return itemView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    final static class ViewHolder {
        TextView tv_order_no;                //订单号
        FullGridView gv_goods;               //商品
        TextView tv_fwf;                     //预计奖金
        TextView tv_fwf_detail;              //查看分润详情
        TextView tv_fwf_time;                //时间
    }
}
