/*
 * Shows saved addresses, one row each, with name, mobile, address text, a default-address marker,
 * and edit and delete controls. There are four tap targets: the marker, the delete text, the edit
 * icon and the whole row. Each reports the position and VoAddr to its own OnAddrListener callback.
 * Changing the default, deleting and editing are left to the listener. The checked and unchecked
 * drawables are loaded once in the constructor and shared by all rows. setData replaces the list
 * and triggers a redraw.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoAddr;
import qn.qianniangy.net.user.listener.OnAddrListener;

public class AddressListAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoAddr> mDataList;
    private OnAddrListener mListener;

    /**
     * Loaded once so that getView only chooses between them. The same two Drawable instances are
     * set on many rows.
     */
    Drawable drawableChecked, drawableUnChecked;

    public AddressListAdapter(Context context, List<VoAddr> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        drawableChecked = context.getResources().getDrawable(R.drawable.ic_cb_checked);
        drawableUnChecked = context.getResources().getDrawable(R.drawable.ic_cb_unchecked);
    }

    public void setData(List<VoAddr> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(OnAddrListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // The row count follows the current list, so an empty list gives no rows.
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
        // Inflate only when there is no recycled view, caching the six child views in a ViewHolder
        // tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_address_user, null);

            holder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);

            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // final so that all four click handlers below can capture this row's item.
        final VoAddr vo = mDataList.get(position);

        holder.tv_name.setText(vo.getName());
        holder.tv_mobile.setText(vo.getMobile());
        holder.tv_detail.setText(vo.getAddress());

        // A default address gets the checked icon on the left and the accent colour. Any other
        // address gets the unchecked icon and grey. Both are set on every bind so a recycled row
        // never keeps the previous item's look.
        holder.tv_state.setCompoundDrawablesWithIntrinsicBounds(vo.isDefaultAddr() ? drawableChecked : drawableUnChecked, null, null, null);
        holder.tv_state.setTextColor(Color.parseColor(vo.isDefaultAddr() ? "#FF472C" : "#999999"));

        // Tapping the marker only reports the item. The default flag changes on screen only once
        // the listener updates the data and calls setData.
        holder.tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAddrChecked(position, vo);
            }
        });

        // Delete is only reported here. The row stays until the listener supplies a new list
        // through setData.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAddrDelete(position, vo);
            }
        });

        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAddrEdit(position, vo);
            }
        });

        // The whole-row listener is separate from the marker, delete and edit views, which handle
        // their own taps through the listeners set above.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAddrItemClick(position, vo);
            }
        });

        return convertView;
    }

    /**
     * Caches the edit icon and the five text views of an address row.
     */
    final static class ViewHolder {
        ImageView iv_edit;
        TextView tv_delete, tv_state, tv_name, tv_mobile, tv_detail;
    }
}
