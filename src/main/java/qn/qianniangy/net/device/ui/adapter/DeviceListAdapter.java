/*
 * Shows a grid of devices, each labelled with its value text and with a checkbox icon drawn to its
 * left. The selected device is kept in current. A row is checked when its name equals the current
 * device's name, so selection is matched by name and not by object identity. Clicking a row only
 * reports the position and the device to the listener from setListener; the check mark moves only
 * when setCurrent is called.
 */
package qn.qianniangy.net.device.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.device.entity.VoDevice;
import qn.qianniangy.net.device.listener.OnDeviceListener;

public class DeviceListAdapter extends BaseAdapter {

    //上下文
    private Context mContext;
    private List<VoDevice> dataList;
    private OnDeviceListener mListener;
    private Drawable checkedDrawable;
    private Drawable unCheckedDrawable;
    private VoDevice current;//当前

    public DeviceListAdapter(Context context, List<VoDevice> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        // Both checkbox icons are loaded once here and shared by every row, rather than loaded on
        // each bind.
        checkedDrawable = mContext.getResources().getDrawable(R.drawable.ic_cb_checked);
        unCheckedDrawable = mContext.getResources().getDrawable(R.drawable.ic_cb_unchecked);
    }

    public void setListener(OnDeviceListener listener) {
        this.mListener = listener;
    }

    public void setData(List<VoDevice> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Passing null clears the selection, which leaves every row unchecked.
     */
    public void setCurrent(VoDevice current) {
        this.current = current;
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

    @SuppressWarnings("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gv_item_device, null);
            holder.tv_device = (TextView) convertView.findViewById(R.id.tv_device);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoDevice vo = dataList.get(position);
        holder.tv_device.setText(vo.getValue());
        // The label shows getValue, but the comparison below uses getName.
        if (current == null) {
            holder.tv_device.setCompoundDrawablesWithIntrinsicBounds(unCheckedDrawable, null, null, null);
        } else {
            holder.tv_device.setCompoundDrawablesWithIntrinsicBounds(current.getName().equals(vo.getName()) ? checkedDrawable : unCheckedDrawable, null, null, null);
        }
        // The listener is replaced on each bind so that a recycled view reports its new position.
        // setListener must have been called before any click.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDeviceClick(position, vo);
            }
        });
        return convertView;
    }

    final static class ViewHolder {
        TextView tv_device;//设备
    }


}
