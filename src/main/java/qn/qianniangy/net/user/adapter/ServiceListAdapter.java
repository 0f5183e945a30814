/*
 * Binds service-centre entries to Android list rows, each showing an avatar, name, level and
 * mobile number, plus an optional image that reports taps. The caller builds the adapter with a
 * context and a list, may swap the list through setData, and must register an
 * OnServiceInfoListener before any image is tapped. getView reuses recycled rows through a
 * ViewHolder stored in the row's tag, so each bind overwrites every field it sets on the held
 * views.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoServiceInfo;
import qn.qianniangy.net.user.listener.OnServiceInfoListener;

/**
 * 服务中心列表
 */
public class ServiceListAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 页面监听
     */
    private OnServiceInfoListener mListener;
    /**
     * 数据列表
     */
    private List<VoServiceInfo> dataList;

    public void setListener(OnServiceInfoListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy; it must not be null because getCount reads its
     * size.
     */
    public ServiceListAdapter(Context context, List<VoServiceInfo> datas) {
        this.mContext = context;
        this.dataList = datas;
    }

    /**
     * Swaps in a new list and asks the attached list view to redraw, which calls getCount and
     * getView again.
     */
    public void setData(List<VoServiceInfo> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Returns the boxed position rather than the entry, so callers of getItem get an index into
     * the list they supplied.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are cached in a holder on the tag; later binds then skip the findViewById lookups.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_service_info, null);
            holder.iv_openimg = (SelectableRoundedImageView) rowView.findViewById(R.id.iv_openimg);
            holder.iv_avatar = (CircleImageView) rowView.findViewById(R.id.iv_avatar);
            holder.tv_username = (TextView) rowView.findViewById(R.id.tv_username);
            holder.tv_levelname = (TextView) rowView.findViewById(R.id.tv_levelname);
            holder.tv_mobile = (TextView) rowView.findViewById(R.id.tv_mobile);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoServiceInfo vo = dataList.get(position);
        ImageTool.loadRemoteImage(mContext, holder.iv_avatar, ConfigPrefs.getOssUrl(), vo.getAvatar());
        holder.tv_username.setText(vo.getName());
        holder.tv_levelname.setText("身份：" + vo.getLevel());
        holder.tv_mobile.setText("手机号：" + vo.getMobile());
        // TextUtils.isEmpty treats null and "" alike, so such an entry hides the image; otherwise
        // the image is shown, loaded and given a fresh click handler, which replaces any handler
        // left on a recycled row.
        if (TextUtils.isEmpty(vo.getOpenimage())) {
            holder.iv_openimg.setVisibility(View.GONE);
        } else {
            holder.iv_openimg.setVisibility(View.VISIBLE);
            ImageTool.loadRemoteImage(mContext, holder.iv_openimg, ConfigPrefs.getOssUrl(), vo.getOpenimage());
            holder.iv_openimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is read directly here, so setListener has to run before the user
                    // can tap the image.
                    mListener.onServiceOpenImageClick(position, vo);
                }
            });
        }
        return rowView;
    }

    /**
     * 视图缓存类
     */
    final static class ViewHolder {
        /**
         * 身份bg
         */
        SelectableRoundedImageView iv_openimg;
        /**
         * 头像
         */
        CircleImageView iv_avatar;
        /**
         * 姓名
         */
        TextView tv_username;
        /**
         * 等级
         */
        TextView tv_levelname;
        /**
         * 手机号
         */
        TextView tv_mobile;
    }
}
