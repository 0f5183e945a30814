/*
 * Binds VoAchievementOrder records to rows that show a cover image, order time, product name,
 * customer, order number, quantity and a single line of attributes. getView creates or recycles
 * each row and caches its child views in a ViewHolder tag. setData swaps the backing list and asks
 * the widget to redraw. No listener is held, so the rows have no click handling of their own.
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
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoAchievementOrder;
import qn.qianniangy.net.user.entity.VoGoodsAttr;

public class AchievementOrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoAchievementOrder> mDataList;

    public AchievementOrderAdapter(Context context, List<VoAchievementOrder> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    public void setData(List<VoAchievementOrder> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the size of the current list. An empty list shows nothing.
        return mDataList.size();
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
        ViewHolder holder = null;
        // Inflate and cache the child lookups only when there is no recycled view. Otherwise reuse
        // the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_achievements_order, null);
            holder.iv_goods = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_goods);

            holder.tv_addtime = (TextView) convertView.findViewById(R.id.tv_addtime);
            holder.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
            holder.tv_attr = (TextView) convertView.findViewById(R.id.tv_attr);

            holder.tv_sales = (TextView) convertView.findViewById(R.id.tv_sales);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VoAchievementOrder vo = mDataList.get(position);

        ImageProcessTool.loadRemoteImage(mContext, holder.iv_goods, ConfigPrefs.getOssUrl(), vo.getCoverPic());

        // Each label is a fixed prefix followed by the raw value: order time, customer and order
        // number.
        holder.tv_addtime.setText("订单时间：" + vo.getAddTime());
        holder.tv_goodsname.setText(vo.getName());
        holder.tv_username.setText("客户：" + vo.getUserName());
        holder.tv_order_no.setText("订单号：" + vo.getOrderNo());
        // The quantity is prefixed with "x", so a sales value of 3 is shown as "x3".
        holder.tv_sales.setText("x" + vo.getSales());

        // Attributes are flattened into "group:name" pairs joined by commas. For example, the
        // pairs (Color, Red) and (Size, M) give "Color:Red,Size:M".
        List<VoGoodsAttr> attrs = vo.getAttr();
        if (attrs != null) {
            String attrString = "";
            for (int i = 0; i < attrs.size(); i++) {
                VoGoodsAttr attr = attrs.get(i);
                String attrGroupName = attr.getAttrGroupName();
                String attrName = attr.getAttrName();

                // An empty accumulator marks the first pair, which gets no leading comma. An empty
                // attribute list leaves the string empty, which clears the text.
                if (TextUtils.isEmpty(attrString)) {
                    attrString = attrGroupName + ":" + attrName;
                } else {
                    attrString += "," + attrGroupName + ":" + attrName;
                }
            }
            holder.tv_attr.setText(attrString);
        } else {
            // The text is cleared explicitly because a recycled row would otherwise keep showing
            // the previous order's attributes.
            holder.tv_attr.setText("");
        }

        return convertView;
    }

    /**
     * Holds the seven child views found when the row is first inflated.
     */
    final static class ViewHolder {
        SelectableRoundedImageView iv_goods;
        TextView tv_addtime, tv_goodsname, tv_attr, tv_sales;
        TextView tv_username, tv_order_no;
    }
}
