/*
 * Binds VoDeviceOrder rows to the device order item layout for OrderFragment, reusing row views
 * through a ViewHolder kept in each view's tag. The list reference is shared with the caller and
 * replaced by setData, which also redraws. Each row's click is passed to the OnOrderListener with
 * the row's position and order.
 */
package qn.qianniangy.net.device;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.entity.VoDeviceOrder;

public class OrderListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Not copied: the adapter reads the caller's list directly, so the caller's changes appear
     * after notifyDataSetChanged.
     */
    private List<VoDeviceOrder> dataList;
    private OnOrderListener mListener;

    public OrderListAdapter(Context context, List<VoDeviceOrder> list) {
        mContext = context;
        dataList = list;
    }

    public void setListener(OnOrderListener listener) {
        this.mListener = listener;
    }

    /**
     * OrderFragment calls this after each successful load with its own dataList.
     */
    public void setData(List<VoDeviceOrder> data) {
        this.dataList = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes straight from the list, so the list must not be null.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated and its views looked up once; recycled rows get the holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_device_order, null);
            holder.tv_device = convertView.findViewById(R.id.tv_device);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_no = convertView.findViewById(R.id.tv_no);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.tv_server_name = convertView.findViewById(R.id.tv_server_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VoDeviceOrder vo = dataList.get(position);
        holder.tv_device.setText(vo.getDeviceTypeName());
        holder.tv_status.setText(vo.getStatusName());
        holder.tv_no.setText("工单编号：" + vo.getOrderNumber());
        // Province, city and area names are joined with no separator.
        holder.tv_address.setText("服务地址：" + vo.getProvinceName() + vo.getCityName() + vo.getAreaName());
        holder.tv_server_name.setText("服务项目：" + vo.getServiceObject());
        holder.tv_time.setText("预约时间：" + vo.getCreatedAt());

        //根据状态设置颜色
        holder.tv_status.setTextColor(Color.parseColor(vo.getStatusColor()));
        // getStatusIcon is used as a drawable resource id; the icon sits left of the status text
        // at its own size.
        Drawable drawable = mContext.getResources().getDrawable(vo.getStatusIcon());
        holder.tv_status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // A new listener is set on every bind, so a recycled row reports its current position and
        // order, not the ones it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOrderClick(position, vo);
            }
        });

        return convertView;
    }

    final static class ViewHolder {
        TextView tv_device;//设备名称
        TextView tv_status;//工单状态
        TextView tv_no;//工单编号
        TextView tv_address;
        TextView tv_server_name;//服务项目
        TextView tv_time;//预约时间
    }
}
