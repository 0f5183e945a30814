/*
 * Lists video training lessons with the same binding as the picture list. Each row shows a cover
 * loaded from the OSS base URL, a title, a description, a progress bar and a percentage label, and
 * its layout also holds a play icon view. Rows are recycled through a ViewHolder in the view tag,
 * and each bind resets the progress so recycled rows carry no stale value. A row tap passes the
 * position and lesson to the OnPxListener, which must be set first. The data list must be non-null
 * before the view asks for its count.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoPx;
import qn.qianniangy.net.user.listener.OnPxListener;

/**
 * 视频课堂
 */
public class PxVideoAdapter extends BaseAdapter {

    private List<VoPx> dataList;
    private Context mContext;
    private OnPxListener mListener;

    public PxVideoAdapter(Context mContext, List<VoPx> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setListener(OnPxListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<VoPx> dataList) {
        this.dataList = dataList;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View itemView = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_px_video, null);
            holder.iv_cover = itemView.findViewById(R.id.iv_cover);
            holder.tv_title = itemView.findViewById(R.id.tv_title);
            holder.tv_desc = itemView.findViewById(R.id.tv_desc);
            holder.tv_progress = itemView.findViewById(R.id.tv_progress);
            holder.pb_progress = itemView.findViewById(R.id.pb_progress);
            holder.iv_play = itemView.findViewById(R.id.iv_play);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        final VoPx vo = dataList.get(position);
        // The cover path is combined with the OSS base URL read from ConfigPrefs on this bind.
        ImageTool.loadRemoteImage(mContext, holder.iv_cover, ConfigPrefs.getOssUrl(), vo.getCover());
        holder.tv_title.setText(vo.getTitle());
        holder.tv_desc.setText(vo.getDes());
        // A null rate falls back to an empty bar and 0%. Otherwise intValue truncates for the bar,
        // while the label shows the rate unchanged, so a rate of 62.8 gives a bar at 62 and the
        // text 62.8%.
        if (vo.getRate() != null) {
            holder.pb_progress.setProgress(vo.getRate().intValue());
            holder.tv_progress.setText("已学习" + vo.getRate() + "%");
        } else {
            holder.pb_progress.setProgress(0);
            holder.tv_progress.setText("已学习" + "0%");
        }
        // The listener is replaced on every bind so a recycled row reports its current position
        // and lesson.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPxItemClick(position, vo);
            }
        });

        return itemView;
    }

    /**
     * Holds the row's views, including the play icon, looked up once when the row is inflated.
     */
    final static class ViewHolder {
        SelectableRoundedImageView iv_cover;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_progress;
        ProgressBar pb_progress;
        ImageView iv_play;

    }

}
