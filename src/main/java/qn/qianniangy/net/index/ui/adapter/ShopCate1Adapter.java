/*
 * Binds first-level categories (VoShopCate1) into single-text rows. The row at currentPosition
 * gets the selected drawable and white text; every other row gets a transparent background and
 * gray text. A row tap goes to OnShopIndexListener.onCate1Click with the position and the item.
 * The adapter never moves the highlight on its own, so the host calls setCurrent to change it.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoShopCate1;
import qn.qianniangy.net.index.listener.OnShopIndexListener;

public class ShopCate1Adapter extends BaseAdapter {
    private List<VoShopCate1> dataList;
    private Context mContext;
    private OnShopIndexListener mListener;
    /**
     * Index of the highlighted row. It starts at the first row and is not checked against the list
     * size.
     */
    private int currentPosition = 0;

    public ShopCate1Adapter(Context context, List<VoShopCate1> data) {
        this.mContext = context;
        this.dataList = data;
    }

    /**
     * Redraws every visible row so the old highlight is cleared and the new one drawn; for
     * example, setCurrent(2) after a tap on the third row.
     */
    public void setCurrent(int pos) {
        currentPosition = pos;
        notifyDataSetChanged();
    }

    public void setData(List<VoShopCate1> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setListener(OnShopIndexListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because the constructor and setData both store it as given.
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the VoShopCate1 at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.view_lv_item_cate, null);
            holder.tv_cate = (TextView) view.findViewById(R.id.tv_cate);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final VoShopCate1 vo = dataList.get(position);
        holder.tv_cate.setText(vo.getName());
        // Both branches set the background and the text color, so a recycled row never keeps the
        // highlight of its earlier position.
        if(currentPosition==position){//选中
            holder.tv_cate.setBackgroundResource(R.drawable.bg_lv_item_cate_selected);
            holder.tv_cate.setTextColor(Color.parseColor("#ffffff"));
        }else{
            holder.tv_cate.setBackgroundColor(Color.parseColor("#00000000"));
            holder.tv_cate.setTextColor(Color.parseColor("#666666"));

        }
        // The listener is set again on every bind, so a recycled row reports its current position
        // and item rather than those it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.onCate1Click(position, vo);
                }
            }
        });
        return view;
    }

    final static class ViewHolder {
        TextView tv_cate;
    }
}
