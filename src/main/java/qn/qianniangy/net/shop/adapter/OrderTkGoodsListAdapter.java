/*
 * Shows the goods of an order being refunded, one row per VoOrderGoods with a remote picture,
 * name, price with a ¥ sign and quantity. The list comes from the constructor or setData, which
 * redraws. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoOrderGoods;

/**
 * 退款商品列表适配器
 *
 */
public class OrderTkGoodsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoOrderGoods> dataList;

    public OrderTkGoodsListAdapter(Context context, List<VoOrderGoods> data) {
        this.mContext = context;
        this.dataList = data;
    }

    public void setData(List<VoOrderGoods> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the goods entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_lv_item_order_tk_goods, null);
            holder.iv_goods = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_goods);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VoOrderGoods vo = dataList.get(position);
        // The picture path is combined by the image loader with the OSS base address read from
        // ConfigPrefs on each bind.
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_goods,
                ConfigPrefs.getOssUrl(), vo.getGoodsPic());
        holder.tv_goods_name.setText(vo.getGoodsName());
        // Unlike the confirmation page goods rows, the price here gets a ¥ prefix; if
        // doubleToMoney returns 12.50, the row shows ¥12.50.
        holder.tv_price.setText("¥"+ TextTool.doubleToMoney(vo.getPrice()));
        // Quantity with an x prefix; a num of 3 shows x3.
        holder.tv_num.setText("x" + vo.getNum());
        return convertView;
    }


    /**
     * Cached views of one refund goods row, stored in the row's tag.
     */
    final static class ViewHolder {
        SelectableRoundedImageView iv_goods;
        TextView tv_goods_name,tv_price,tv_attr,tv_num;
    }
}
