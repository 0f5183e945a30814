/*
 * Adapter that lists an order's VoOrderGoods with picture, name, price and count, reusing the
 * refund goods row layout. It highlights one row by index. The highlighted index lives in current
 * and changes only through setCurrent, which redraws. A row tap reports to the listener but leaves
 * the highlight alone, so the caller moves it by calling setCurrent. Replace the list through
 * setData.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.graphics.Color;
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
import qn.qianniangy.net.shop.listener.OnChooseGoodsListener;

/**
 * 选择订单商品（退款、评价）：行同退款商品列表，选中行底色标红，点击行回调 onChooseGoods
 */
public class ChooseGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoOrderGoods> dataList;
    /**
     * Must be set through setListener before rows are tapped, since each row click calls it
     * directly.
     */
    private OnChooseGoodsListener mListener;
    /**
     * -1 marks no row, because positions start at 0. Selection is by index, so after setData with
     * a reordered or shorter list the same index marks whatever row now sits there.
     */
    private int current = -1;

    public ChooseGoodsAdapter(Context context, List<VoOrderGoods> data) {
        this.mContext = context;
        this.dataList = data;
    }

    public void setData(List<VoOrderGoods> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setListener(OnChooseGoodsListener listener) {
        this.mListener = listener;
    }

    public void setCurrent(int position) {
        this.current = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the VoOrderGoods.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation happens only for new rows. Recycled rows reuse the cached holder, so every
        // view below is rewritten on each bind.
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
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_goods,
                ConfigPrefs.getOssUrl(), vo.getGoodsPic());
        holder.tv_goods_name.setText(vo.getGoodsName());
        // The price is formatted by TextTool.doubleToMoney behind a yuan sign.
        holder.tv_price.setText("¥" + TextTool.doubleToMoney(vo.getPrice()));
        // The count is prefixed with "x", so num 3 shows as "x3".
        holder.tv_num.setText("x" + vo.getNum());
        // Both colours are set on every bind because recycled rows keep the last background.
        // Example: with current at 2, only position 2 gets #FFEDEA and every other row is white.
        convertView.setBackgroundColor(Color.parseColor(position == current ? "#FFEDEA" : "#FFFFFF"));
        // The row click passes the position and record shown now. The listener decides whether to
        // call setCurrent.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onChooseGoods(position, vo);
            }
        });
        return convertView;
    }

    final static class ViewHolder {
        SelectableRoundedImageView iv_goods;
        TextView tv_goods_name, tv_price, tv_num;
    }
}
