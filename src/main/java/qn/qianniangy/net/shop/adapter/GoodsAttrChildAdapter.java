/*
 * Lists the values of one attribute group as tappable labels and draws each with a checked or
 * unchecked look taken from its isChecked flag. Every tap reports the group position given to the
 * constructor, along with the value's position and the value itself, to the OnAttrListener.
 * setListener must run before any tap.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoGoodsAttrChild;
import qn.qianniangy.net.shop.listener.OnAttrListener;

public class GoodsAttrChildAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoGoodsAttrChild> dataList;
    private OnAttrListener mListener;
    /**
     * Group position fixed at construction and reported unchanged by every click from this
     * adapter.
     */
    private int groupIndex = 0;

    public GoodsAttrChildAdapter(Context context, List<VoGoodsAttrChild> dataList, int pos) {
        this.mContext = context;
        this.dataList = dataList;
        this.groupIndex = pos;
    }

    public void setListener(OnAttrListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_goods_attr_child, null);
            holder.tv_attr_name = v.findViewById(R.id.tv_attr_name);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        VoGoodsAttrChild vo = dataList.get(i);
        holder.tv_attr_name.setText(vo.getAttrName());

        // The adapter reads isChecked but never changes it, so a label's look changes only after
        // the data is updated and the list is drawn again.
        holder.tv_attr_name.setBackgroundResource(vo.isChecked ? R.drawable.bg_goods_detail_mark_red_num : R.drawable.bg_goods_attr);
        holder.tv_attr_name.setTextColor(Color.parseColor(vo.isChecked ? "#FF472C" : "#666666"));

        // The handler is set on the whole row, not just the text, and is bound again on each call
        // so that a recycled row reports its current position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onSelectAttr(groupIndex, i, vo);
            }
        });
        return v;
    }

    final static class ViewHolder {
        TextView tv_attr_name;
    }
}
