/*
 * Renders coupons as cards whose backgrounds, state badge and texts all come from each VoCoupon. A
 * use button appears only for coupons whose isUse is "0". The coupon carries ready-made resource
 * ids for the backgrounds and the badge, with -1 meaning a default or hidden look. A tap on the
 * use button goes to the OnCouponListener, which setListener must provide before the button can be
 * tapped.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoCoupon;
import qn.qianniangy.net.user.listener.OnCouponListener;

public class CouponListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must be non-null, since getCount reads its size. setData swaps it and refreshes the list.
     */
    private List<VoCoupon> dataList;
    private OnCouponListener mListener;

    public CouponListAdapter(Context context, List<VoCoupon> mDataList) {
        mContext = context;
        dataList = mDataList;
    }

    public void setListener(OnCouponListener mListener) {
        this.mListener = mListener;
    }

    public void setData(List<VoCoupon> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_yhq, null);
            viewHolder.rl_yhq_state = (RelativeLayout) view.findViewById(R.id.rl_yhq_state);
            viewHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            viewHolder.iv_use_state = (ImageView) view.findViewById(R.id.iv_use_state);
            viewHolder.tv_yhq_title = (TextView) view.findViewById(R.id.tv_yhq_title);
            viewHolder.tv_yhq_type = (TextView) view.findViewById(R.id.tv_yhq_type);
            viewHolder.tv_yhq_desc = (TextView) view.findViewById(R.id.tv_yhq_desc);
            viewHolder.tv_yhq_time = (TextView) view.findViewById(R.id.tv_yhq_time);
            viewHolder.tv_yhq_use = (TextView) view.findViewById(R.id.tv_yhq_use);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final VoCoupon vo = dataList.get(position);
        // getCouponIconBg holds a drawable resource id. A value of -1 falls back to
        // bg_yhq_type_disable; any other value is applied as a resource, so it must name a real
        // drawable.
        if (vo.getCouponIconBg() == -1) {
            viewHolder.tv_yhq_type.setBackgroundResource(R.drawable.bg_yhq_type_disable);
        } else {
            viewHolder.tv_yhq_type.setBackgroundResource(vo.getCouponIconBg());
        }
        // A value of -1 makes the badge INVISIBLE while keeping its space in the layout. Any other
        // value is shown as an image resource, and it also makes the badge visible again on a
        // recycled card.
        if (vo.getCouponState() == -1) {
            viewHolder.iv_use_state.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_use_state.setVisibility(View.VISIBLE);
            viewHolder.iv_use_state.setImageResource(vo.getCouponState());
        }
        // The same -1 rule applies to the card background, with bg_yhq_disable as the default.
        if (vo.getCouponCashBg() == -1) {
            viewHolder.rl_yhq_state.setBackgroundResource(R.drawable.bg_yhq_disable);
        } else {
            viewHolder.rl_yhq_state.setBackgroundResource(vo.getCouponCashBg());
        }
        viewHolder.tv_yhq_type.setText(vo.getTypeName());
        viewHolder.tv_yhq_title.setText(vo.getReason());
        viewHolder.tv_money.setText(vo.getCash());
        viewHolder.tv_yhq_desc.setText(vo.getNote());
        viewHolder.tv_yhq_time.setText(vo.getExpireTime());

        // Only an isUse of exactly "0" shows the button; null, empty or any other value hides it.
        // Example: "0" shows the button and a tap reports this position and coupon, while "1" sets
        // it GONE.
        if (!TextUtils.isEmpty(vo.getIsUse()) && vo.getIsUse().equals("0")) {
            viewHolder.tv_yhq_use.setVisibility(View.VISIBLE);
            viewHolder.tv_yhq_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onCouponItemClick(position, vo);
                }
            });
        } else {
            viewHolder.tv_yhq_use.setVisibility(View.GONE);
            // The hidden button gets a do-nothing listener so a recycled card does not keep the
            // previous coupon's handler.
            viewHolder.tv_yhq_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }


        return view;
    }

    static final class ViewHolder {
        RelativeLayout rl_yhq_state;
        TextView tv_money;
        ImageView iv_use_state;
        TextView tv_yhq_title;
        TextView tv_yhq_type;
        TextView tv_yhq_desc;
        TextView tv_yhq_time;
        TextView tv_yhq_use;
    }
}
