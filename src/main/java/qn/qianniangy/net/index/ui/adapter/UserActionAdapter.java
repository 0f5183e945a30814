/*
 * Grid adapter for the quick-action menu: each VoAction becomes a cell with a remotely loaded icon
 * and a name, and taps go to an optional OnActionListener. It follows the same pattern as
 * StudyAdapter: a ViewHolder in the tag for recycled cells, and setData to replace the list and
 * redraw.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoAction;
import qn.qianniangy.net.index.listener.OnActionListener;

/**
 * 我的页面快捷操作
 */
public class UserActionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; getCount needs it to be non-null.
     */
    private List<VoAction> dataList;
    private OnActionListener mListener;

    public UserActionAdapter(Context context, List<VoAction> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    public void setListener(OnActionListener listener) {
        mListener = listener;
    }

    public void setData(List<VoAction> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index, not the VoAction.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // A cell is inflated only when there is no recycled one; recycled cells reuse the
            // holder stored in their tag.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gv_item_menu, null);
            holder.iv_icon = view.findViewById(R.id.iv_icon);
            holder.tv_title = view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final VoAction vo = dataList.get(position);
        // The image path is passed together with the OSS base URL from ConfigPrefs.
        ImageProcessTool.loadRemoteImage(mContext, holder.iv_icon, ConfigPrefs.getOssUrl(), vo.getImage());
        holder.tv_title.setText(vo.getName());
        // Rebound on every call so a recycled cell reports its current position and action; if no
        // listener is set, the tap is ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onActionClick(position, vo);
                }
            }
        });
        return view;
    }

    static final class ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
    }
}
