/*
 * Fills a grid with one shop's goods on the order confirmation page, showing picture, name, price,
 * chosen attributes and quantity for each VoMchGoods. OrderPreMchListAdapter builds one instance
 * per shop row and hands it that shop's goods list. A later setData swaps the list and redraws.
 * Rows are recycled through a ViewHolder stored in each row's tag.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import qn.qianniangy.net.shop.entity.VoMchGoods;
import qn.qianniangy.net.shop.entity.VoMchGoodsAttr;
import qn.qianniangy.net.shop.listener.OnGoodsListener;

/**
 * 订单确认页-店铺详情
 *
 */
public class OrderPreMchGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoMchGoods> dataList;
    private OnGoodsListener mListener;

    public OrderPreMchGoodsAdapter(Context context, List<VoMchGoods> data) {
        this.mContext = context;
        this.dataList = data;
    }

    public void setData(List<VoMchGoods> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setListener(OnGoodsListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read without a check.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the goods entry.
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
                    R.layout.view_lv_item_order_goods_confirm, null);
            holder.iv_goods = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_goods);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_attr = (TextView) convertView.findViewById(R.id.tv_attr);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VoMchGoods vo = dataList.get(position);
        // The goods' picture path is passed to the image loader together with the OSS base address
        // from ConfigPrefs.
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_goods,
                ConfigPrefs.getOssUrl(), vo.getGoodsPic());
        holder.tv_goods_name.setText(vo.getGoodsName());
        // The price is formatted by TextTool.doubleToMoney, and no currency sign is added here.
        holder.tv_price.setText(TextTool.doubleToMoney(vo.getPrice()));

        // Attributes are joined as group:name pairs separated by commas; for example, Colour/Red
        // and Size/L give Colour:Red,Size:L. An empty list gives an empty string. A null list
        // clears the text, so a recycled row drops the attributes it showed before.
        List<VoMchGoodsAttr> attrList = vo.getAttrList();
        if(attrList!=null){
            String attrStr = "";
            for(int i=0;i<attrList.size();i++){
                VoMchGoodsAttr bean = attrList.get(i);
                String attrGroupName = bean.getAttrGroupName();
                String attrName = bean.getAttrName();

                // Each pair contains a colon, so attrStr is empty only before the first pair. That
                // puts a comma before every later pair and none at the start.
                if (TextUtils.isEmpty(attrStr)) {
                    attrStr = attrGroupName + ":" + attrName;
                } else {
                    attrStr = attrStr + "," + attrGroupName + ":" + attrName;
                }
            }
            holder.tv_attr.setText(attrStr);
        } else {
            holder.tv_attr.setText("");
        }

        // Quantity with an x prefix; a num of 2 shows x2.
        holder.tv_num.setText("x" + vo.getNum());
        return convertView;
    }


    /**
     * Cached views of one goods row, kept in the row's tag.
     */
    final static class ViewHolder {
        SelectableRoundedImageView iv_goods;
        TextView tv_goods_name,tv_price,tv_attr,tv_num;
    }

    private void showSelectAttr() {

    }
}
