/*
 * ListView adapter that shows each VoStudyInfo as a row with a cover image and a title. Row views
 * are reused through a ViewHolder kept in the view tag. Taps go to an optional OnStudyListener
 * with the row position and its item, and setData swaps in a whole new list and redraws.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoStudyInfo;
import qn.qianniangy.net.index.listener.OnStudyListener;

/**
 * 学习列表：封面和标题
 */
public class StudyAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, and must not be null, because getCount calls size() on it.
     */
    private List<VoStudyInfo> dataList;
    private OnStudyListener mListener;

    public StudyAdapter(Context context, List<VoStudyInfo> list) {
        this.mContext = context;
        this.dataList = list;
    }

    public void setListener(OnStudyListener listener) {
        this.mListener = listener;
    }

    public void setData(List<VoStudyInfo> list) {
        this.dataList = list;
        // Without this call the ListView keeps the old row count and keeps drawing stale rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the VoStudyInfo; row data reaches callers through the
        // listener instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // A row is inflated only when the ListView offers no recycled one; otherwise the
            // holder in the tag saves the findViewById lookups.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_home_module_content, null);
            holder.iv_pic = (SelectableRoundedImageView) view.findViewById(R.id.iv_pic);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final VoStudyInfo vo = dataList.get(position);
        holder.tv_title.setText(vo.getTitle() + "");
        // The cover path is passed together with the OSS base URL read from ConfigPrefs.
        ImageTool.loadRemoteImage(mContext, holder.iv_pic, ConfigPrefs.getOssUrl(), vo.getCover());
        // Set again on every bind, because a recycled row would otherwise report the position and
        // item it was first built for; with no listener set, the tap does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onStudyClick(position, vo);
                }
            }
        });
        return view;
    }

    final static class ViewHolder {
        SelectableRoundedImageView iv_pic;
        TextView tv_title;
    }
}
