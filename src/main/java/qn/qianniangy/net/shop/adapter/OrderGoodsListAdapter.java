/*
 * Binds each goods entry of one order into a recycled list row showing image, name, price,
 * quantity, a gift mark and a comma-joined attribute string. The order passed at construction and
 * the isDetail flag decide whether the appraise label and refund mark are touched. Only when both
 * are set do orders in status 3, 4 or 5 show an appraise action, which starts
 * OrderAppraisePubActivity with the order id and goods entry. setData swaps the list and redraws,
 * and each row's child views are cached in a ViewHolder stored in the view tag.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoMchGoodsAttr;
import qn.qianniangy.net.shop.entity.VoOrder;
import qn.qianniangy.net.shop.entity.VoOrderGoods;
import qn.qianniangy.net.shop.ui.OrderAppraisePubActivity;

/**
 * UI Component of ListView data
 */
public class OrderGoodsListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list; getCount reads its size directly, so it must be non-null before the list asks
     * for rows.
     */
    private List<VoOrderGoods> dataList;
    /**
     * Parent order of every goods entry in dataList; its status gates appraisal and its id goes to
     * the appraise screen. When it is null the appraise label is hidden.
     */
    private VoOrder orderInfo;
    /**
     * True on the order detail screen; OrderListAdapter passes false, so rows nested there never
     * show the appraise label.
     */
    private boolean isDetail = false;


    public void setData(List<VoOrderGoods> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    public OrderGoodsListAdapter(Context context, List<VoOrderGoods> dataList, VoOrder orderInfo, boolean isDetail) {
        this.mContext = context;
        this.dataList = dataList;
        this.orderInfo = orderInfo;
        this.isDetail = isDetail;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number itself rather than the VoOrderGoods at that position.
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_lv_item_order_sendover_goods, null);
            holder.iv_goods = (SelectableRoundedImageView) convertView
                    .findViewById(R.id.iv_goods);
            holder.tv_goods = (TextView) convertView.findViewById(R.id.tv_goods);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_attr = (TextView) convertView.findViewById(R.id.tv_attr);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_appraise = (TextView) convertView
                    .findViewById(R.id.tv_appraise);
            holder.iv_give = (ImageView) convertView.findViewById(R.id.iv_give);
            holder.iv_sale_over = (ImageView) convertView.findViewById(R.id.iv_sale_over);
            holder.tv_refund = (TextView) convertView.findViewById(R.id.tv_refund);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoOrderGoods vo = dataList.get(position);
        // The picture is loaded using the OSS base from ConfigPrefs together with the entry's
        // goods picture path.
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_goods, ConfigPrefs.getOssUrl(), vo.getGoodsPic());
        holder.tv_goods.setText(vo.getGoodsName());
        holder.tv_price.setText(TextTool.doubleToMoney(vo.getPrice()));
        holder.tv_num.setText("x" + vo.getNum());
        holder.iv_give.setVisibility(vo.isGive() ? View.VISIBLE : View.GONE);
        // When attrList is null tv_attr is cleared, so a recycled row does not keep the attribute
        // text of whatever item it showed before.
        List<VoMchGoodsAttr> attrList = vo.getAttrList();
        if (attrList != null) {
            // Builds group:name pairs joined by commas; for example, attributes (Color, Red) and
            // (Size, L) give "Color:Red,Size:L", and an empty list leaves the label empty.
            String attr = "";
            for (int i = 0; i < attrList.size(); i++) {
                VoMchGoodsAttr mchGoodsAttr = attrList.get(i);
                String attrGroupName = mchGoodsAttr.getAttrGroupName();
                String attrName = mchGoodsAttr.getAttrName();
                if (TextUtils.isEmpty(attr)) {
                    attr = attrGroupName + ":" + attrName;
                } else {
                    attr = attr + "," + attrGroupName + ":" + attrName;
                }
            }
            holder.tv_attr.setText(attr);
        } else {
            holder.tv_attr.setText("");
        }
        // Outside detail mode only the appraise label is hidden; tv_refund is set only inside this
        // branch.
        if (orderInfo != null && isDetail) {
            String orderStatus = orderInfo.getStatus();
            //判断是否已经确认收货，确认了就可以去评论
            if (!TextUtils.isEmpty(orderStatus) && (orderStatus.equals("3") || orderStatus.equals("4") || orderStatus.equals("5"))) {
                // Statuses 3, 4 and 5 count as received; for example, status "4" with an
                // uncommented entry shows a red 评价 button, and a commented entry shows a grey 已评价
                // label on a transparent background.
                holder.tv_appraise.setVisibility(View.VISIBLE);
                if (!vo.isCommented()) {//未评价
                    holder.tv_appraise.setText("评价");
                    holder.tv_appraise.setBackgroundResource(R.drawable.bg_order_list_btn_red);
                    holder.tv_appraise.setTextColor(Color.parseColor("#FF472C"));
                    // The click listener is set only for uncommented goods; the commented branch
                    // clears it, so a recycled "already appraised" label opens nothing.
                    holder.tv_appraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // vo is captured per bind, so each row hands its own goods entry, with
                            // the order id, to the appraise screen.
                            Intent intent = new Intent(mContext, OrderAppraisePubActivity.class);
                            intent.putExtra("orderId", orderInfo.getOrderId());
                            intent.putExtra("goodsInfo", vo);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.tv_appraise.setText("已评价");
                    holder.tv_appraise.setOnClickListener(null);
                    holder.tv_appraise.setBackgroundColor(Color.parseColor("#00000000"));
                    holder.tv_appraise.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                holder.tv_appraise.setVisibility(View.GONE);
            }
            // The refund mark follows the entry's isRefunded flag.
            holder.tv_refund.setVisibility(vo.isRefunded() ? View.VISIBLE : View.GONE);
        } else {
            holder.tv_appraise.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    static final class ViewHolder {
        SelectableRoundedImageView iv_goods;
        TextView tv_goods;
        TextView tv_price;
        TextView tv_attr;
        TextView tv_num;
        TextView tv_appraise;
        TextView tv_refund;
        ImageView iv_give;
        ImageView iv_sale_over;
    }
}
