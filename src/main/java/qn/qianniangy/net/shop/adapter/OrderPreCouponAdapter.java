/*
 * Backs the list of shop coupons on the order confirmation screen, with one row per VoMchCoupon in
 * the supplied list. The host hands over the list through the constructor or setData and marks the
 * chosen coupon with setCurrent; both calls redraw every row. getView ticks only the row whose id
 * equals the current coupon's id. Enabled rows forward taps to the OnOrderPreListener, which must
 * be set before any tap. Disabled rows are greyed, show a reason with a red label and ignore taps.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoMchCoupon;
import qn.qianniangy.net.shop.listener.OnOrderPreListener;

/**
 * 优惠券-店铺适配器
 *
 */
public class OrderPreCouponAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoMchCoupon> dataList;
    private OnOrderPreListener mListener;
    /**
     * Coupon the host marked as selected; null leaves every row unticked. Rows are matched by
     * getId equality, not object identity, so a fresh copy of the same coupon still ticks its row.
     */
    private VoMchCoupon currentVo;

    public OrderPreCouponAdapter(Context context, List<VoMchCoupon> data) {
        this.mContext = context;
        this.dataList = data;
    }

    public void setListener(OnOrderPreListener mListener) {
        this.mListener = mListener;
    }

    public void setData(List<VoMchCoupon> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setCurrent(VoMchCoupon vo){
        this.currentVo = vo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the list directly, so the list given to the constructor or setData must not be
        // null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the coupon; callers that want the coupon read it
        // from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the parent's layout params are not applied to the row
            // root; inflation happens only when no recycled view is offered.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_lv_item_coupon, null);
            holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
            holder.rl_yhq_state = (RelativeLayout) convertView.findViewById(R.id.rl_yhq_state);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.iv_use_state = (ImageView) convertView.findViewById(R.id.iv_use_state);

            holder.tv_yhq_title = (TextView) convertView.findViewById(R.id.tv_yhq_title);
            holder.tv_yhq_type = (TextView) convertView.findViewById(R.id.tv_yhq_type);
            holder.tv_yhq_desc = (TextView) convertView.findViewById(R.id.tv_yhq_desc);
            holder.tv_yhq_time = (TextView) convertView.findViewById(R.id.tv_yhq_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VoMchCoupon vo = dataList.get(position);
        // Every branch sets the check image, so a recycled row never keeps the tick of the coupon
        // it showed before.
        if(currentVo==null){
            holder.iv_state.setImageResource(R.drawable.ic_goods_unchecked);
        } else {
            if(currentVo.getId().equals(vo.getId())){
                holder.iv_state.setImageResource(R.drawable.ic_goods_checked);
            } else {
                holder.iv_state.setImageResource(R.drawable.ic_goods_unchecked);
            }
        }

        // A value of -1 from the coupon's resource getters means no resource, and a disabled
        // drawable or a hidden icon takes its place. Any other value is used directly as a
        // drawable id.
        if(vo.getCouponIconBg() == -1){
            holder.tv_yhq_type.setBackgroundResource(R.drawable.bg_yhq_type_disable);
        } else {
            holder.tv_yhq_type.setBackgroundResource(vo.getCouponIconBg());
        }

        if(vo.getCouponState() == -1){
            holder.iv_use_state.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_use_state.setVisibility(View.VISIBLE);
            holder.iv_use_state.setImageResource(vo.getCouponState());
        }

        if(vo.getCouponCashBg()==-1){
            holder.rl_yhq_state.setBackgroundResource(R.drawable.bg_yhq_disable);
        } else {
            holder.rl_yhq_state.setBackgroundResource(vo.getCouponCashBg());
        }

        holder.tv_yhq_type.setText(vo.getTypeName());
        holder.tv_yhq_title.setText(vo.getReason());
        holder.tv_money.setText(vo.getCash());
        holder.tv_yhq_desc.setText(vo.getNote());

        // This branch runs after the -1 checks and overrides them. An enabled coupon always hides
        // the use-state icon, and a disabled one always gets the disabled backgrounds, whatever
        // its own resource ids say.
        if(vo.isEnable()){
            holder.tv_yhq_title.setTextColor(Color.parseColor("#333333"));
            holder.tv_yhq_desc.setTextColor(Color.parseColor("#333333"));
            holder.iv_use_state.setVisibility(View.GONE);
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.tv_yhq_time.setText(vo.getExpireTime());
            // A new listener is attached on each bind because the captured position and coupon
            // change when the view is recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onCouponSelect(position, vo);
                }
            });
        } else {
            holder.tv_yhq_title.setTextColor(Color.parseColor("#999999"));
            holder.tv_yhq_desc.setTextColor(Color.parseColor("#999999"));
            holder.tv_yhq_type.setBackgroundResource(R.drawable.bg_yhq_type_disable);
            holder.rl_yhq_state.setBackgroundResource(R.drawable.bg_yhq_disable);

            // Example: a remark X gives the text 不可用原因：X. The label starts the string, so indexOf
            // returns 0, and the span runs from 0 to the label's length of 6. Only the label turns
            // red; the remark keeps the view's grey colour.
            String target = "不可用原因：";
            String temp = target + vo.getUsableReamrk();
            SpannableStringBuilder style = new SpannableStringBuilder(temp);
            style.setSpan(
                    new ForegroundColorSpan(mContext.getResources().getColor(R.color.cr_red)),
                    temp.indexOf(target), (temp.indexOf(target) + target.length()),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_yhq_time.setText(style);
            holder.iv_state.setVisibility(View.INVISIBLE);

            // An empty listener replaces the one a recycled enabled row may still hold, so taps on
            // a disabled coupon do nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the row's views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    final static class ViewHolder {
        ImageView iv_state,iv_use_state;
        TextView tv_money,tv_yhq_type,tv_yhq_title,tv_yhq_desc,tv_yhq_time;
        RelativeLayout rl_yhq_state;
    }
}
