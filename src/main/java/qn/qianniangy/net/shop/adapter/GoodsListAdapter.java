/*
 * Binds products to grid cells showing a picture, the name, a sales count, the price, an optional
 * advantages remark and a sold-out badge. Cell taps go to the OnGoodsListener set through
 * setListener. Cells are inflated once and cached through a ViewHolder tag. Every visible field is
 * rebound on each getView, including the visibility of the remark and the badge, so recycled cells
 * carry no state from earlier products. setData swaps the backing list and triggers a redraw.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoGoods;
import qn.qianniangy.net.shop.listener.OnGoodsListener;

/**
 *
 * 功能描述：商品列表adapter
 *
 */
public class GoodsListAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoGoods> dataList;
    /**
     * Set through setListener; it must be non-null before a cell is tapped, since the click
     * handler calls it directly.
     */
    private OnGoodsListener mListener;

    public GoodsListAdapter(Context mContext, List<VoGoods> dataList) {
        super();
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setData(List<VoGoods> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(OnGoodsListener mListener) {
        this.mListener = mListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a missing convertView is inflated; a reused one returns its cached holder from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gv_item_goods, null);
            viewHolder.iv_goods = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_goods);
            viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_sale_count = (TextView) convertView.findViewById(R.id.tv_sale_count);
            viewHolder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            viewHolder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            viewHolder.ll_fq = (LinearLayout) convertView.findViewById(R.id.ll_fq);
            viewHolder.tv_fq_count = (TextView) convertView.findViewById(R.id.tv_fq_count);
            viewHolder.iv_sale_over = (ImageView) convertView.findViewById(R.id.iv_sale_over);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final VoGoods vo = dataList.get(position);
        ImageProcessTool.loadRemoteImage(mContext, viewHolder.iv_goods, ConfigPrefs.getOssUrl(), vo.getPicUrl());
        viewHolder.tv_goods_name.setText(vo.getName());
        // The sales count follows the 销量 label with no separator, so 25 sales show as 销量25.
        viewHolder.tv_sale_count.setText("销量" + vo.getSales());
        // Unlike GoodsFullAdapter, this adapter adds no currency sign to the formatted price.
        viewHolder.tv_goods_price.setText(TextTool.doubleToMoney(vo.getPrice()));
        // INVISIBLE rather than GONE keeps the remark's space, so the cell's layout does not shift
        // whether or not a remark exists. Both branches set visibility because cells are recycled.
        if (TextUtils.isEmpty(vo.getAdvantages())) {
            viewHolder.tv_remark.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_remark.setVisibility(View.VISIBLE);
            viewHolder.tv_remark.setText(vo.getAdvantages());
        }
        // Set both ways on every bind, so a recycled cell never keeps the badge of an earlier
        // sold-out product.
        viewHolder.iv_sale_over.setVisibility(vo.isSaleOver() ? View.VISIBLE : View.GONE);
        // A new click listener on each bind captures this call's position and product.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onGoodsDetail(position, vo);
            }
        });
        return convertView;
    }

    static final class ViewHolder {
        SelectableRoundedImageView iv_goods;
        TextView tv_goods_name;
        TextView tv_goods_price;
        TextView tv_sale_count;
        TextView tv_remark;
        LinearLayout ll_fq;
        TextView tv_fq_count;
        ImageView iv_sale_over;
    }

}
