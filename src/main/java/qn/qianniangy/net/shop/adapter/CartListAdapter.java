/*
 * ListView adapter for the shopping cart. Each VoCart row shows a check icon, a remote picture,
 * the name, the unit price, and the quantity with minus and plus buttons. The adapter only draws
 * state. Taps on the check icon, minus, plus and the quantity text go to the OnCartListener with
 * the row position and record. New data comes in through setData, which redraws the list.
 * setListener must be called before any row can be tapped, because every click handler calls
 * mListener directly.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.baseui.util.TextTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.entity.VoCart;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.listener.OnCartListener;

/**
 * 购物车-商品列表
 */
public class CartListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoCart> dataList;
    /**
     * Null until setListener is called; it must be set before rows are shown and tapped.
     */
    private OnCartListener mListener;

    public CartListAdapter(Context context, List<VoCart> data) {
        this.mContext = context;
        this.dataList = data;
    }

    public void setData(List<VoCart> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setListener(OnCartListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the VoCart, so look records up in dataList by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated only for new rows. Recycled rows reuse the cached holder, so every
        // view state below is set on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_cart, null);
            holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
            holder.iv_goods = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_goods);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv_jian = (ImageView) convertView.findViewById(R.id.iv_jian);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.iv_jia = (ImageView) convertView.findViewById(R.id.iv_jia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VoCart vo = dataList.get(position);
        // The icon follows vo.isChecked on each bind. Changing the selection means changing the
        // record and refreshing, not touching the view.
        holder.iv_state.setImageResource(vo.isChecked() ? R.drawable.ic_goods_checked : R.drawable.ic_goods_unchecked);
        // The picture is loaded from the base address in ConfigPrefs.getOssUrl together with the
        // record's picture path.
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_goods, ConfigPrefs.getOssUrl(), vo.getGoodsPic());
        holder.tv_goods_name.setText(vo.getGoodsName());
        holder.tv_price.setText("¥" + TextTool.doubleToMoney(vo.getUnitPrice()));
        // getNum is boxed and is unboxed here, so it must be non-null for every cart record.
        int num = vo.getNum().intValue();
        holder.tv_num.setText(String.valueOf(num));
        // 数量范围与数量输入框一致：最小为起购数量，最大999
        holder.iv_jian.setEnabled(num > vo.getMinCount());
        holder.iv_jia.setEnabled(num < 999);

        // The handlers are reattached on each bind so the captured position and vo match the row
        // currently shown.
        holder.iv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onUpdateState(position, vo);
            }
        });
        holder.iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter does not change num itself. The listener must update the record and
                // call setData for the new count and button states to appear.
                mListener.onJianNum(position, vo);
            }
        });
        holder.iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onJiaNum(position, vo);
            }
        });
        holder.tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the number hands the row to the listener's quantity-dialog hook instead
                // of editing inline.
                mListener.onShowDialogNum(position, vo);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views so recycled rows skip repeated findViewById lookups.
     */
    final static class ViewHolder {
        ImageView iv_state, iv_jian, iv_jia;
        SelectableRoundedImageView iv_goods;
        TextView tv_goods_name, tv_price, tv_num;
    }
}
