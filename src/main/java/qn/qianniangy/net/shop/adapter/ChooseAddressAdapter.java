/*
 * ListView adapter for picking a delivery address. Each VoAddr row shows the name, mobile and
 * address. A check icon marks the row whose id equals the id of the address passed to setCurrent.
 * Tapping anywhere on a row calls OnAddrListener.onSelectAddress with its position and record. The
 * adapter does not move the mark itself; the caller calls setCurrent for that, and setData and
 * setCurrent both refresh the list.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoAddr;
import qn.qianniangy.net.shop.listener.OnAddrListener;

/**
 * 选择收货地址列表
 */
public class ChooseAddressAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoAddr> dataList;
    /**
     * Must be set through setListener before rows are tapped, since the row click calls it
     * directly.
     */
    private OnAddrListener mListener;
    /**
     * Matched by id only, so a different VoAddr instance with the same id still counts as
     * selected. null means no row is marked.
     */
    private VoAddr currentVo;

    public ChooseAddressAdapter(Context context, List<VoAddr> data) {
        this.mContext = context;
        this.dataList = data;
    }

    public void setListener(OnAddrListener mListener) {
        this.mListener = mListener;
    }

    public void setData(List<VoAddr> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void setCurrent(VoAddr vo) {
        this.currentVo = vo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the VoAddr record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_address, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VoAddr vo = dataList.get(position);
        holder.tv_name.setText(vo.getName());
        holder.tv_mobile.setText(vo.getMobile());
        holder.tv_address.setText(vo.getAddress());
        // A missing current address, or one without an id, leaves every row unchecked. A row whose
        // own id is null never matches, because equals on a non-null id returns false for null.
        if (currentVo != null && currentVo.getId() != null && currentVo.getId().equals(vo.getId())) {
            // Both branches set the icon because a recycled row keeps the image from its last
            // bind.
            holder.iv_state.setImageResource(R.drawable.ic_goods_checked);
        } else {
            holder.iv_state.setImageResource(R.drawable.ic_goods_unchecked);
        }

        // The whole row is the click target, and it is rebound each time so position and vo match
        // the shown address.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onSelectAddress(position, vo);
            }
        });
        return convertView;
    }

    final static class ViewHolder {
        TextView tv_name, tv_mobile, tv_address;
        ImageView iv_state;
    }
}
