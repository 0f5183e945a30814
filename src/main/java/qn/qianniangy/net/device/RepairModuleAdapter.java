/*
 * Binds VoRepair items to rows with a round image, a name and a service time. The image goes
 * through ImageTool, given the OSS base from ConfigPrefs and the item's image value. Unlike
 * RepairListAdapter, only the row's button is clickable, and it calls onRepairModlueClick on the
 * shared OnRepairListener with position and item.
 */
package qn.qianniangy.net.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;
import cn.melvalix.library.network.entity.VoRepair;

import java.util.List;

import qn.qianniangy.net.R;

public class RepairModuleAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list, held by reference; setData swaps it and redraws.
     */
    private List<VoRepair> dataList;
    private OnRepairListener mListener;

    public RepairModuleAdapter(Context context, List<VoRepair> list) {
        mContext = context;
        dataList = list;
    }

    public void setListener(OnRepairListener listener) {
        this.mListener = listener;
    }

    public void setData(List<VoRepair> data) {
        this.dataList = data;
        this.notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Views are looked up once per inflated row and cached in the tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_device_server, null);
            holder.iv_device_server = convertView.findViewById(R.id.iv_device_server);
            holder.tv_server_name = convertView.findViewById(R.id.tv_server_name);
            holder.tv_server_time = convertView.findViewById(R.id.tv_server_time);
            holder.btn_server = convertView.findViewById(R.id.btn_server);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VoRepair vo = dataList.get(position);
        // The image is requested again on every bind, since a recycled row's image view may still
        // show an earlier item.
        ImageTool.loadRemoteImage(mContext, holder.iv_device_server, ConfigPrefs.getOssUrl(), vo.getImage());
        holder.tv_server_name.setText(vo.getName());
        holder.tv_server_time.setText("服务时间：" + vo.getServiceTime());
        // Replaced on every bind so a reused row reports its current position and item; the row
        // itself gets no click listener.
        holder.btn_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRepairModlueClick(position, vo);
            }
        });

        return convertView;
    }

    final static class ViewHolder {
        CircleImageView iv_device_server;//图片
        TextView tv_server_name;//名称
        TextView tv_server_time;//服务时间
        Button btn_server;//服务
    }
}
