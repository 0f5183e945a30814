/*
 * Binds supplier products to list rows with an image, name and description, and sends row taps and
 * delete-icon taps to an OnSupplierProductListener as separate callbacks. Whether the delete icon
 * appears is fixed by the flag given to the constructor and applies to every row. Rows are
 * recycled through a ViewHolder kept in the view tag, and every bind resets the image, the texts,
 * the icon visibility and both click handlers.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoSupplierProduct;
import qn.qianniangy.net.user.listener.OnSupplierProductListener;

/**
 * 供应商产品列表
 */
public class SupplierProductAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据列表
     */
    private List<VoSupplierProduct> dataList;
    /**
     * 页面监听
     */
    private OnSupplierProductListener mListener;
    /**
     * 是否可删除
     */
    private boolean isDelete = false;

    /**
     * isDelete has no setter, so turning deletion on or off means building a new adapter.
     */
    public SupplierProductAdapter(Context context, List<VoSupplierProduct> datas, boolean isDelete) {
        this.mContext = context;
        this.dataList = datas;
        this.isDelete = isDelete;
    }

    public void setListener(OnSupplierProductListener listener) {
        this.mListener = listener;
    }

    public void setData(List<VoSupplierProduct> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    /**
     * The list passed in must not be null, because its size is read here.
     */
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Ids are positions, so an item's id changes when entries are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_supplier_product, null);
            holder.iv_goods = (SelectableRoundedImageView) rowView.findViewById(R.id.iv_goods);
            holder.iv_delete = (ImageView) rowView.findViewById(R.id.iv_delete);
            holder.tv_goods_name = (TextView) rowView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_desc = (TextView) rowView.findViewById(R.id.tv_goods_desc);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoSupplierProduct vo = dataList.get(position);
        ImageTool.loadRemoteImage(mContext, holder.iv_goods, ConfigPrefs.getOssUrl(), vo.getPic());
        holder.tv_goods_name.setText(vo.getName());
        holder.tv_goods_desc.setText(vo.getDescription());
        // A GONE icon takes no touches, so its click handler below only matters when isDelete is
        // true.
        holder.iv_delete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        // 删除
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's own handler consumes its tap, so a delete tap goes to onProductDelete
                // rather than also firing the row's onProductClick.
                mListener.onProductDelete(position, vo);
            }
        });
        // 点击
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the delete handler, this reads mListener directly, so setListener must come
                // before any tap.
                mListener.onProductClick(position, vo);
            }
        });
        return rowView;
    }

    /**
     * 视图缓存类
     */
    final static class ViewHolder {
        /**
         * 产品图像
         */
        SelectableRoundedImageView iv_goods;
        /**
         * 删除
         */
        ImageView iv_delete;
        /**
         * 产品名称
         */
        TextView tv_goods_name;
        /**
         * 产品描述
         */
        TextView tv_goods_desc;
    }
}
