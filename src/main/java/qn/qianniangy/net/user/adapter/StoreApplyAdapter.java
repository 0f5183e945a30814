/*
 * Binds store applications to list rows showing an avatar, name and mobile number, and reports a
 * tap on any row to an OnStoreApplyListener with its position and entry. setData swaps the backing
 * list and triggers a redraw, and setListener must be called before rows can be tapped. Rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.CircleImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoStoreApply;
import qn.qianniangy.net.user.listener.OnStoreApplyListener;

/**
 * 门店启用列表
 */
public class StoreApplyAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据列表
     */
    private List<VoStoreApply> mDataList;
    /**
     * 监听
     */
    private OnStoreApplyListener mListener;

    public StoreApplyAdapter(Context context, List<VoStoreApply> datas) {
        this.mContext = context;
        this.mDataList = datas;
    }

    public void setData(List<VoStoreApply> datas) {
        this.mDataList = datas;
        notifyDataSetChanged();
    }

    /**
     * Has to be set before the list is shown to the user, since the row click handler calls it
     * without checking for null.
     */
    public void setListener(OnStoreApplyListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * Returns the position itself, so getItem(3) yields 3, not the fourth entry.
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
        // Only fresh rows are inflated and wired into a holder; a recycled row already carries its
        // holder in the tag.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_store_apply, null);
            holder.iv_avatar = (CircleImageView) rowView.findViewById(R.id.iv_avatar);
            holder.tv_name = (TextView) rowView.findViewById(R.id.tv_name);
            holder.tv_mobile = (TextView) rowView.findViewById(R.id.tv_mobile);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoStoreApply apply = mDataList.get(position);
        holder.tv_name.setText(apply.getName());
        holder.tv_mobile.setText(apply.getMobile());
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_avatar, ConfigPrefs.getOssUrl(), apply.getHeadPic());
        // Set on every bind so that a recycled row reports the position and entry it now shows,
        // not those of its earlier use.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onStoreApplyClick(position, apply);
            }
        });
        return rowView;
    }

    final static class ViewHolder {
        /**
         * 头像
         */
        CircleImageView iv_avatar;
        /**
         * 昵称
         */
        TextView tv_name;
        /**
         * 手机号
         */
        TextView tv_mobile;
    }
}
