/*
 * Binds each VoFullGoodsNumInfo entry into a row, showing image, name, formatted price, attribute
 * text and quantity. The backing list is held by reference, and setData swaps it and redraws. Rows
 * reuse their views through a ViewHolder in the tag, so every bind rewrites all five views.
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
import qn.qianniangy.net.shop.entity.VoFullGoodsNumInfo;
import qn.qianniangy.net.shop.entity.VoMchGoodsAttr;

public class OrderFullGoodsNumAdapter extends BaseAdapter {
    private List<VoFullGoodsNumInfo> dataList;
    private Context mContext;

    public OrderFullGoodsNumAdapter(Context context, List<VoFullGoodsNumInfo> data) {
        this.mContext = context;
        this.dataList = data;
    }

    /**
     * Replaces the list reference and triggers a rebind. A null list would make getCount fail.
     */
    public void setData(List<VoFullGoodsNumInfo> data) {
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
            // the parent. Reused rows get their holder back from the tag.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_order_confirm_full_num, null);
            holder.iv_full_num_goods = (SelectableRoundedImageView) view.findViewById(R.id.iv_full_num_goods);
            holder.tv_full_num_goodsname = (TextView) view.findViewById(R.id.tv_full_num_goodsname);
            holder.tv_full_num_price = (TextView) view.findViewById(R.id.tv_full_num_price);
            holder.tv_full_num_attr = (TextView) view.findViewById(R.id.tv_full_num_attr);
            holder.tv_full_num_num = (TextView) view.findViewById(R.id.tv_full_num_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        VoFullGoodsNumInfo data = dataList.get(position);
        // The picture is loaded through ImageTool from the OSS base URL in ConfigPrefs together
        // with the entry's goods picture path.
        ImageTool.loadRemoteImage(mContext, holder.iv_full_num_goods, ConfigPrefs.getOssUrl(), data.getGoodsPic());
        holder.tv_full_num_goodsname.setText(data.getGoodsName());
        holder.tv_full_num_price.setText(TextTool.doubleToMoney(data.getGoodsPrice()));
        List<VoMchGoodsAttr> attrList = data.getAttrList();
        // A null list clears the text so a reused row does not keep the previous entry's
        // attributes. An empty list likewise ends as empty text.
        if (attrList != null) {
            String attrText = "";
            // Each pair becomes group:name, and pairs are comma-joined, so Color/Red then Size/M
            // gives Color:Red,Size:M.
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
            holder.tv_full_num_attr.setText(attrText);
        } else {
            holder.tv_full_num_attr.setText("");
        }
        // Quantity is shown as x followed by the number, so 3 renders as x3.
        holder.tv_full_num_num.setText(new StringBuilder().append("x").append(data.getNum()).toString());
        return view;
    }

    static final class ViewHolder {
        public SelectableRoundedImageView iv_full_num_goods;
        public TextView tv_full_num_goodsname;
        public TextView tv_full_num_price;
        public TextView tv_full_num_attr;
        public TextView tv_full_num_num;
    }
}
