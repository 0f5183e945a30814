/*
 * Binds a vertical timeline of shipment tracking entries for one order into list rows, reusing a
 * ViewHolder per row. The row count comes from setCount rather than from the entry list, while
 * setData swaps the entries, and both refresh the list. Each row shows its entry's text and time,
 * plus a status marker chosen from the list size and the row's position. The first row carries the
 * order's status name and icon, the last row the fixed 已揽件 label, and rows between show only a
 * small icon.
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
import qn.qianniangy.net.shop.entity.VoOrder;

public class ExpressLogisticsAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoExpressLogistics> dataList;
    /**
     * Number of rows reported to the list. It starts at 0, so nothing is drawn until setCount is
     * called, and it need not equal dataList.size().
     */
    private int count = 0;
    /**
     * Order whose status code and status name label the first row when there are two or more
     * entries.
     */
    private VoOrder orderInfo;

    public ExpressLogisticsAdapter(Context context, List<VoExpressLogistics> dataList, VoOrder orderInfo) {
        this.mContext = context;
        this.dataList = dataList;
        this.orderInfo = orderInfo;
    }

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    /**
     * Replaces the entries without touching count, so the row count has to be set separately
     * through setCount.
     */
    public void setData(List<VoExpressLogistics> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        // Yields the Integer position, not a VoExpressLogistics entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are inflated once and then recycled, so each branch below sets the visibility of
        // tv_state and iv_context again to clear what an earlier position left.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_order_logistics, null);
            viewHolder.tv_state = view.findViewById(R.id.tv_state);
            viewHolder.iv_context = view.findViewById(R.id.iv_context);
            viewHolder.tv_context = view.findViewById(R.id.tv_context);
            viewHolder.tv_time = view.findViewById(R.id.tv_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Positions at or past the list size skip the text binding and so avoid an out-of-range
        // get when count is larger than the list.
        if (i < dataList.size()) {
            VoExpressLogistics logisticsInfo = dataList.get(i);
            viewHolder.tv_context.setText(logisticsInfo.getContext());
            viewHolder.tv_time.setText(logisticsInfo.getTime());
        }

        // With one entry every row gets the 已揽件 label in #333333 with the ic_logistics_ylj icon.
        // INVISIBLE rather than GONE keeps iv_context's space in the row layout.
        if (dataList.size() == 1) {  //只有一条物流数据
            viewHolder.tv_state.setVisibility(View.VISIBLE);
            viewHolder.tv_state.setText("已揽件");
            viewHolder.tv_state.setTextColor(Color.parseColor("#333333"));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_logistics_ylj);
            viewHolder.tv_state.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            viewHolder.iv_context.setVisibility(View.INVISIBLE);
        } else if (dataList.size() == 2) {      //只有两条物流数据
            if (i == 0) {
                viewHolder.tv_state.setVisibility(View.VISIBLE);
                viewHolder.tv_state.setText(orderInfo.getStatusName());
                viewHolder.tv_state.setTextColor(Color.parseColor("#333333"));
                // Status codes "3" and "5" pick ic_logistics_yqs, and any other code picks
                // ic_logistics_run.
                Drawable drawable = mContext.getResources().getDrawable(orderInfo.getStatus().equals("3") || orderInfo.getStatus().equals("5") ?
                        R.drawable.ic_logistics_yqs : R.drawable.ic_logistics_run);
                viewHolder.tv_state.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                viewHolder.iv_context.setVisibility(View.INVISIBLE);
            } else if (i == 1) {
                viewHolder.tv_state.setVisibility(View.VISIBLE);
                viewHolder.tv_state.setText("已揽件");
                viewHolder.tv_state.setTextColor(Color.parseColor("#999999"));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_logistics_ylj);
                viewHolder.tv_state.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                viewHolder.iv_context.setVisibility(View.INVISIBLE);
            }
        } else {
            //有两条以上的物流数据
            if (i == 0) {
                viewHolder.tv_state.setVisibility(View.VISIBLE);
                // The icon and the text follow the order status as in the two-entry case.
                Drawable drawable = mContext.getResources().getDrawable(orderInfo.getStatus().equals("3") || orderInfo.getStatus().equals("5") ?
                        R.drawable.ic_logistics_yqs : R.drawable.ic_logistics_run);
                viewHolder.tv_state.setTextColor(Color.parseColor("#333333"));
                viewHolder.tv_state.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                viewHolder.tv_state.setText(orderInfo.getStatusName());
                viewHolder.iv_context.setVisibility(View.INVISIBLE);

            } else if (i == dataList.size() - 1) {
                viewHolder.tv_state.setVisibility(View.VISIBLE);
                viewHolder.tv_state.setText("已揽件");
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_logistics_ylj);
                viewHolder.tv_state.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                viewHolder.tv_state.setTextColor(Color.parseColor("#999999"));
                viewHolder.iv_context.setVisibility(View.INVISIBLE);
            } else {
                // Middle rows hide the state label entirely and show only the ic_logistics_run
                // marker in iv_context, so their text sets no state.
                viewHolder.tv_state.setVisibility(View.GONE);
                viewHolder.iv_context.setVisibility(View.VISIBLE);
                viewHolder.iv_context.setImageResource(R.drawable.ic_logistics_run);
            }
        }
        return view;
    }

    /**
     * Holds the four child views found once at inflation, so recycled rows skip findViewById.
     */
    final static class ViewHolder {
        ImageView iv_context;
        TextView tv_state, tv_context, tv_time;
    }
}
