/*
 * Fills the goods grid inside a service-fee order row, one cell per VoShareOrderGoods, showing its
 * cover image, name, total price and a one-line attribute summary. Cells are recycled through a
 * ViewHolder kept in the view tag, and all four views are set on every bind. The cover is loaded
 * by passing ConfigPrefs.getOssUrl() and the cover path to ImageProcessTool.loadRemoteImage.
 */
package qn.qianniangy.net.user.adapter;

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
import qn.qianniangy.net.user.entity.VoGoodsAttr;
import qn.qianniangy.net.user.entity.VoShareOrderGoods;

public class FwfOrderGoodsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced whole by setData; getCount reads its size, so it must not be null.
     */
    private List<VoShareOrderGoods> mDataList;

    public FwfOrderGoodsAdapter(Context context, List<VoShareOrderGoods> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    public void setData(List<VoShareOrderGoods> list) {
        this.mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the goods item.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        View rowView = convertView;

        if (rowView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the grid does not apply the layout params of the cell
            // root.
            rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_fwf_order_goods, null);
            holder.iv_goods = (SelectableRoundedImageView) rowView.findViewById(R.id.iv_goods);
            holder.tv_total_price = (TextView) rowView.findViewById(R.id.tv_total_price);
            holder.tv_goodsname = (TextView) rowView.findViewById(R.id.tv_goodsname);
            holder.tv_attr = (TextView) rowView.findViewById(R.id.tv_attr);
            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        VoShareOrderGoods vo = mDataList.get(position);

        ImageProcessTool.loadRemoteImage(mContext, holder.iv_goods, ConfigPrefs.getOssUrl(), vo.getCoverPic());

        holder.tv_goodsname.setText(vo.getName());
        // Prefixes the formatted total with the yuan sign.
        holder.tv_total_price.setText("¥" + TextTool.doubleToMoney(vo.getTotalPrice()));

        // With a null attribute list, tv_attr is cleared, so a recycled row shows no
        // attributes of another item.
        List<VoGoodsAttr> attrList = vo.getAttr();
        if (attrList != null) {
            String attrName = "";
            // Builds group:name pairs joined by commas; for attributes color/red and size/L the
            // text is color:red,size:L, and an empty list yields an empty string.
            for (int i = 0; i < attrList.size(); i++) {
                VoGoodsAttr voa = attrList.get(i);
                String attrGroupName = voa.getAttrGroupName();
                String name = voa.getAttrName();

                // attrName is empty only before the first pair is added, so commas go between
                // pairs and never at the start.
                if (TextUtils.isEmpty(attrName)) {
                    attrName = "" + attrGroupName + ":" + name;
                } else {
                    attrName = attrName + "," + attrGroupName + ":" + name;
                }
            }
            holder.tv_attr.setText(attrName);
        } else {
            holder.tv_attr.setText("");
        }

        return rowView;
    }

    static final class ViewHolder {
        SelectableRoundedImageView iv_goods;
        TextView tv_goodsname;
        TextView tv_attr;
        TextView tv_total_price;
    }

}
