/*
 * Lists the shops of an order on the confirmation page, each row showing the shop name above a
 * FullGridView of that shop's goods. The outer list comes from the constructor or setData. For
 * every bound row, getView builds a fresh OrderPreMchGoodsAdapter over that shop's goods list, and
 * the nested grid then draws the individual goods.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.FullGridView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoMch;
import qn.qianniangy.net.shop.entity.VoMchGoods;
import qn.qianniangy.net.shop.listener.OnGoodsListener;

/**
 * 订单确认页-店铺列表
 *
 */
public class OrderPreMchListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoMch> dataList;
    private OnGoodsListener mListener;

    public OrderPreMchListAdapter(Context context, List<VoMch> data) {
        this.mContext = context;
        this.dataList = data;
    }

    public void setData(List<VoMch> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setListener(OnGoodsListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // The shop list must be non-null, since its size is read directly.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the VoMch at it.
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
                    R.layout.view_lv_item_order_confirm_pre, null);
            holder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
            holder.gv_goods = (FullGridView) convertView.findViewById(R.id.gv_goods);

            // The transparent cache hint and selector are set once, at inflation. They stay on the
            // grid when the row is recycled, so they need not be repeated on each bind.
            holder.gv_goods.setCacheColorHint(Color.TRANSPARENT);
            holder.gv_goods.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去掉点击时的背景
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VoMch vo = dataList.get(position);
        // The shop name is set on every bind, so recycled rows show the current shop.
        holder.tv_shop.setText(vo.getName());

        // A new goods adapter is built on every bind, and a null list clears the grid, so a
        // recycled row never shows the previous shop's goods.
        List<VoMchGoods> list = vo.getGoodsList();
        if(list!=null){
            OrderPreMchGoodsAdapter adapter = new OrderPreMchGoodsAdapter(mContext, list);
            holder.gv_goods.setAdapter(adapter);
        }else{
            holder.gv_goods.setAdapter(null);
        }

        return convertView;
    }


    /**
     * Cached shop-name view and goods grid of one row, stored in the row's tag.
     */
    final static class ViewHolder {
        TextView tv_shop;
        FullGridView gv_goods;
    }
}
