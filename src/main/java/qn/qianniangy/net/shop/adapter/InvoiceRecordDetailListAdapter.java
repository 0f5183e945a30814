/*
 * Binds each order line of an invoice record into a grid cell, showing the product image, name,
 * price, quantity and a joined attribute string. InvoiceRecordListAdapter builds one of these per
 * record row from the first order's detail list and sets it on that row's grid. The list is held
 * by reference, so setData swaps the reference and redraws. Cells are inflated once and then
 * reused through a ViewHolder stored in the view's tag, which is why every shown field is
 * rewritten on each bind.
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
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoMchGoodsAttr;
import qn.qianniangy.net.shop.entity.VoRecordDetailOrder;
import qn.qianniangy.net.shop.listener.OnInvoiceHeadListener;

public class InvoiceRecordDetailListAdapter extends BaseAdapter {
    private List<VoRecordDetailOrder> dataList;
    private Context mContext;
    private OnInvoiceHeadListener mListener;

    public InvoiceRecordDetailListAdapter(Context context, List<VoRecordDetailOrder> data) {
        this.mContext = context;
        this.dataList = data;
    }

    /**
     * Replaces the backing list reference and asks the attached grid to rebind. The list must be
     * non-null, because getCount calls size on it directly.
     */
    public void setData(List<VoRecordDetailOrder> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setListener(OnInvoiceHeadListener listener) {
        this.mListener = listener;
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
    public View getView(final int position, View view, final ViewGroup parent) {
        // Inflation passes a null root, so the layout's own root layout params are not resolved
        // against the parent. On reuse, the holder comes back from the tag set below.
        ViewHolder holder = null;
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_invoice_goods, null);
            holder.iv_goods = (SelectableRoundedImageView) view.findViewById(R.id.iv_goods);
            holder.tv_goods = (TextView) view.findViewById(R.id.tv_goods);
            holder.tv_attr = (TextView) view.findViewById(R.id.tv_attr);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        VoRecordDetailOrder data = dataList.get(position);
        // The picture is loaded through ImageTool from the OSS base URL kept in ConfigPrefs
        // together with this line's pic path.
        ImageTool.loadRemoteImage(mContext, holder.iv_goods, ConfigPrefs.getOssUrl(), data.getPic());
        holder.tv_goods.setText(data.getGoods().getName());
        // The yen sign is prepended to whatever TextTool.doubleToMoney returns. getGoods() must be
        // non-null here and on the line above, as both dereference it directly.
        holder.tv_price.setText(new StringBuilder().append("¥").append(TextTool.doubleToMoney(data.getGoods().getPrice())).toString());
        holder.tv_num.setText(new StringBuilder().append("x").append(data.getNum()).toString());
        // When the attribute list is null, tv_attr is cleared so a recycled row's attributes are
        // not shown.
        List<VoMchGoodsAttr> attrList = data.getAttr();
        if (attrList != null) {
            String attrText = "";
            // Each attribute becomes group:name, and pairs are joined with commas. For example,
            // group Color with name Red and group Size with name M gives Color:Red,Size:M. An
            // empty list leaves the text empty.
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
        public TextView tv_goods;
        public TextView tv_attr;
        public TextView tv_price;
        public TextView tv_num;
    }
}
