/*
 * Fills a list of courier tracking entries for a refund shipment, one row per VoExpressLogistics,
 * showing each entry's text and time plus a status label chosen by the row's place in the list.
 * The row count comes from setCount rather than from the list. Callers must therefore keep it no
 * larger than dataList.size() after each setData, because getView reads dataList.get(position) for
 * every row it draws. The top row gets a label derived from its own text, the bottom row gets
 * "已揽件", and middle rows show only an icon.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoExpressLogistics;
import qn.qianniangy.net.shop.entity.VoOrderRefund;

public class RefundLogisticsAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoExpressLogistics> dataList;
    /**
     * Number of rows the list reports; it starts at 0, so nothing shows until setCount is called,
     * and it is never derived from dataList.
     */
    private int count= 0;
    private VoOrderRefund orderRefund;
    public RefundLogisticsAdapter(Context mContext, List<VoExpressLogistics> dataList, VoOrderRefund orderRefund) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.orderRefund=orderRefund;
    }
    /**
     * Changes the row count and redraws; for example, a count of 3 needs at least 3 entries in
     * dataList, or getView fails on the missing index.
     */
    public void setCount(int count){
        this.count=count;
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the entries and redraws but leaves count alone, so setCount must also be called when
     * the number of entries changes.
     */
    public void setData(List<VoExpressLogistics> dataList){
        this.dataList=dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Returns the position boxed as an Integer, not the tracking entry.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder;
        // A new row is inflated and its four views are cached in a ViewHolder tag, while a
        // recycled row reuses that tag; because of recycling, each branch below resets the
        // visibility it relies on.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_order_logistics, null);
            viewHolder.tv_state = (TextView)view.findViewById(R.id.tv_state);
            viewHolder.iv_context= (ImageView) view.findViewById(R.id.iv_context);
            viewHolder.tv_context = (TextView) view.findViewById(R.id.tv_context);
            viewHolder.tv_time=(TextView)view.findViewById(R.id.tv_time);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        VoExpressLogistics logistics= dataList.get(position);

        viewHolder.tv_context.setText(logistics.getContext());
        viewHolder.tv_time.setText(logistics.getTime());
        // A single entry is both top and bottom, so it shows "已揽件" in the dark #333333 colour with
        // the side icon hidden.
        if (dataList.size()==1) {
            viewHolder.tv_state.setVisibility(View.VISIBLE);
            viewHolder.tv_state.setText("已揽件");
            viewHolder.tv_state.setTextColor(Color.parseColor("#333333"));
            Drawable dlj = mContext.getResources().getDrawable(R.drawable.ic_logistics_ylj);
            viewHolder.tv_state.setCompoundDrawablesWithIntrinsicBounds(dlj, null, null, null);
            viewHolder.iv_context.setVisibility(View.INVISIBLE);
        }else{
            if (dataList.size()==2) {
                if (position==0) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    // The top row's label and icon come from the entry text: if it contains "已签收"
                    // or "代收", the label is "已签收" with ic_logistics_yqs, otherwise it is "运输中"
                    // with ic_logistics_run.
                    viewHolder.tv_state.setText((logistics.getContext().contains("已签收")||logistics.getContext().contains("代收"))?"已签收":"运输中");
                    viewHolder.tv_state.setTextColor(Color.parseColor("#333333"));
                    Drawable dlj = mContext.getResources().getDrawable((logistics.getContext().contains("已签收")||logistics.getContext().contains("代收"))?R.drawable.ic_logistics_yqs:R.drawable.ic_logistics_run);
                    viewHolder.tv_state.setCompoundDrawablesWithIntrinsicBounds(dlj, null, null, null);
                    viewHolder.iv_context.setVisibility(View.INVISIBLE);
                }else if(position==1){
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText("已揽件");
                    viewHolder.tv_state.setTextColor(Color.parseColor("#999999"));
                    Drawable dlj = mContext.getResources().getDrawable(R.drawable.ic_logistics_ylj);
                    viewHolder.tv_state.setCompoundDrawablesWithIntrinsicBounds(dlj, null, null, null);
                    viewHolder.iv_context.setVisibility(View.INVISIBLE);
                }
            } else {
                // With three or more entries only the first and last rows carry a label; for
                // example, with 4 entries row 0 shows the text-derived status, rows 1 and 2 show
                // only the icon, and row 3 shows "已揽件" in #999999.
                if (position==0) {
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    Drawable dlj = mContext.getResources().getDrawable((logistics.getContext().contains("已签收")||logistics.getContext().contains("代收"))?R.drawable.ic_logistics_yqs:R.drawable.ic_logistics_run);
                    viewHolder.tv_state.setTextColor(Color.parseColor("#333333"));
                    viewHolder.tv_state.setCompoundDrawablesWithIntrinsicBounds(dlj, null, null, null);
                    viewHolder.tv_state.setText((logistics.getContext().contains("已签收")||logistics.getContext().contains("代收"))?"已签收":"运输中");
                    viewHolder.iv_context.setVisibility(View.INVISIBLE);
                }else if (position==dataList.size()-1){
                    viewHolder.tv_state.setVisibility(View.VISIBLE);
                    viewHolder.tv_state.setText("已揽件");
                    Drawable dlj = mContext.getResources().getDrawable(R.drawable.ic_logistics_ylj);
                    viewHolder.tv_state.setCompoundDrawablesWithIntrinsicBounds(dlj, null, null, null);
                    viewHolder.tv_state.setTextColor(Color.parseColor("#999999"));
                    viewHolder.iv_context.setVisibility(View.INVISIBLE);
                }else{
                    // Middle rows remove the label with GONE so it takes no space; iv_context must
                    // be set VISIBLE explicitly because a recycled top or bottom row left it
                    // INVISIBLE.
                    viewHolder.tv_state.setVisibility(View.GONE);
                    viewHolder.iv_context.setVisibility(View.VISIBLE);
                    viewHolder.iv_context.setImageResource(R.drawable.ic_logistics_run);
                }
            }
        }
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Holds each row's found views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    final static class ViewHolder {
        TextView tv_state;
        ImageView iv_context;
        TextView tv_context;
        TextView tv_time;
    }
}
