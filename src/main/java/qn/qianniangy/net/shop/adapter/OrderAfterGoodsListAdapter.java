/*
 * Binds each goods line of an order into a grid cell for after-sale order listings, showing image,
 * name, price without a currency sign, quantity, a gift marker and attribute text.
 * OrderAfterListAdapter creates one per row from that order's goods list and passes the order and
 * a detail flag, which the constructor stores. Cells are inflated once and reused via a ViewHolder
 * in the tag, so each bind rewrites every field it shows.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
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

public class OrderAfterGoodsListAdapter extends BaseAdapter {
    private List<VoOrderGoods> dataList;
    private Context mContext;
    private VoOrder orderInfo;
    /**
     * Set only from the constructor; OrderAfterListAdapter passes false.
     */
    private boolean isDetail = false;

    public OrderAfterGoodsListAdapter(Context context, List<VoOrderGoods> data, VoOrder orderInfo, boolean isDetail) {
        this.mContext = context;
        this.dataList = data;
        this.orderInfo = orderInfo;
        this.isDetail = isDetail;
    }

    /**
     * Swaps the list reference and redraws. A null list would make getCount fail.
     */
    public void setData(List<VoOrderGoods> data) {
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
            // Inflation passes a null root, so the root's layout params are not resolved against
            // the parent. On reuse, the holder comes from the tag set below.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_order_goods_after, null);
            holder.iv_goods = (SelectableRoundedImageView) view.findViewById(R.id.iv_goods);
            holder.tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_attr = (TextView) view.findViewById(R.id.tv_attr);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holder.iv_give = (ImageView) view.findViewById(R.id.iv_give);
            holder.iv_sale_over = (ImageView) view.findViewById(R.id.iv_sale_over);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        VoOrderGoods data = dataList.get(position);
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_goods, ConfigPrefs.getOssUrl(), data.getGoodsPic());
        holder.tv_goods_name.setText(data.getGoodsName());
        // No yen sign is prepended here; the cell shows only what TextTool.doubleToMoney returns.
        holder.tv_price.setText(TextTool.doubleToMoney(data.getPrice()));
        holder.tv_num.setText(new StringBuilder().append("x").append(data.getNum()).toString());
        // The gift icon is set on every bind so a reused cell cannot keep the previous item's
        // state. GONE removes it from layout rather than leaving a blank slot.
        holder.iv_give.setVisibility(data.isGive() ? View.VISIBLE : View.GONE);
        // When the attribute list is null, tv_attr is cleared so recycled rows do not keep old text.
        List<VoMchGoodsAttr> attrList = data.getAttrList();
        if (attrList != null) {
            String attrText = "";
            // Pairs are written as group:name and joined with commas, so Color/Red followed by
            // Size/M gives Color:Red,Size:M. An empty list yields empty text.
            for (int i = 0; i < attrList.size(); i++) {
                VoMchGoodsAttr attr = attrList.get(i);
                String groupName = attr.getAttrGroupName();
                String attrName = attr.getAttrName();
                if (TextUtils.isEmpty(attrText)) {
                    attrText = new StringBuilder().append(groupName).append(":").append(attrName).toString();
                } else {
                    attrText = new StringBuilder().append(attrText).append(",").append(groupName).append(":").append(attrName).toString();
                }
            }
            holder.tv_attr.setText(attrText);
        } else {
            holder.tv_attr.setText("");
        }
        return view;
    }

    static final class ViewHolder {
        public SelectableRoundedImageView iv_goods;
        public TextView tv_goods_name;
        public TextView tv_price;
        public TextView tv_num;
        public TextView tv_attr;
        public ImageView iv_give;
        public ImageView iv_sale_over;
    }
}
