/*
 * Lists attribute groups, each row showing the group name and a TagFlowView filled with one tag
 * view per value. Tags are built by hand from the child layout on every bind instead of through
 * GoodsAttrChildAdapter, with the same checked and unchecked styling. Taps report the group
 * position, the value position and the value to the OnAttrListener, which setListener must supply
 * before use. mContext has to be an Activity, because tags are inflated through its layout
 * inflater.
 */
package qn.qianniangy.net.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.TagFlowView;
import cn.melvalix.library.baseui.util.DensityUtil;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoGoodsAttrChild;
import qn.qianniangy.net.shop.entity.VoGoodsAttrGroup;
import qn.qianniangy.net.shop.listener.OnAttrListener;

public class GoodsAttrGroupAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoGoodsAttrGroup> dataList;
    private OnAttrListener mListener;

    public GoodsAttrGroupAdapter(Context context, List<VoGoodsAttrGroup> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    /**
     * A new list makes each visible row rebuild its tags when it is drawn again.
     */
    public void setData(List<VoGoodsAttrGroup> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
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
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_goods_attr_group, null);
            holder.tv_attr_group = v.findViewById(R.id.tv_attr_group);
            holder.tagflow_rules = v.findViewById(R.id.tagflow_rules);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        VoGoodsAttrGroup attrGroup = dataList.get(i);
        holder.tv_attr_group.setText(attrGroup.getAttrGroupName());

        List<VoGoodsAttrChild> attrList = attrGroup.getAttrList();
        // The old tags are cleared first because recycled rows would otherwise pile up the
        // previous group's values.
        holder.tagflow_rules.removeAllViews();
        // A group whose value list is null shows only its name and an empty tag area.
        if (attrList != null) {
            // A single LayoutParams object is created per row and passed to every tag in that row.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin10 = DensityUtil.dip2px(mContext, 10);
            // The margins are 10dp left and right and half that above and below. For example, if
            // dip2px returns 21, integer division makes the top and bottom margins 10 pixels.
            lp.setMargins(margin10, margin10 / 2, margin10, margin10 / 2);
            for (int j = 0; j < attrList.size(); j++) {
                VoGoodsAttrChild vo = attrList.get(j);
                // The cast throws ClassCastException if the adapter was built with a non-Activity
                // context.
                View layout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.view_lv_item_goods_attr_child, null);
                TextView tv_attr_name = layout.findViewById(R.id.tv_attr_name);
                tv_attr_name.setText(vo.getAttrName());

                // j changes on each loop pass, so its value is copied into a final local for the
                // click handler to capture. i and vo are captured as they are.
                final int pos = j;
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onSelectAttr(i, pos, vo);
                    }
                });

                tv_attr_name.setBackgroundResource(vo.isChecked ? R.drawable.bg_goods_detail_mark_red_num : R.drawable.bg_goods_attr);
                tv_attr_name.setTextColor(Color.parseColor(vo.isChecked ? "#FF472C" : "#666666"));
                holder.tagflow_rules.addView(layout, lp);
            }
        }
        return v;
    }

    final static class ViewHolder {
        TextView tv_attr_group;
        TagFlowView tagflow_rules;
    }
}
