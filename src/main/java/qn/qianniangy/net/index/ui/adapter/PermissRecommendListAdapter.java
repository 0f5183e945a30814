/*
 * Binds a list of VoPermiss rows into recommendation list items, each showing a title, a
 * description and a remote cover image. A row gets a play button and mask only when its media file
 * name ends in a lowercase or all-uppercase mp4 suffix. The list is held by reference: setData
 * swaps it and asks the host list to redraw. setListener supplies the handler that receives the
 * position and row object of any tapped row. Row views are reused through a ViewHolder kept as
 * each view's tag.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoPermiss;
import qn.qianniangy.net.index.listener.OnPermissListener;

public class PermissRecommendListAdapter extends BaseAdapter {

    /**
     * Read directly by getCount and getView, so it must be non-null before the adapter is attached
     * to a list.
     */
    private List<VoPermiss> dataList;

    private Context mContext;

    private OnPermissListener mListener;

    public PermissRecommendListAdapter(Context context, List<VoPermiss> list) {
        mContext = context;
        dataList = list;
    }

    /**
     * Stores the given list itself rather than a copy; notifyDataSetChanged makes the host call
     * getCount and getView again for the new rows.
     */
    public void setData(List<VoPermiss> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * May be called before or after binding, because each click reads mListener when the tap
     * happens, not when the row is bound.
     */
    public void setListener(OnPermissListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Returns the position boxed as an Integer, not the VoPermiss; code that needs the row gets it
     * from the click callback instead.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookups run only for a brand-new row; a recycled row
        // brings back its holder through the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_permiss_recommend, null);
            holder.iv_cover = convertView.findViewById(R.id.iv_cover);
            holder.iv_mask = convertView.findViewById(R.id.iv_mask);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            holder.iv_play = convertView.findViewById(R.id.iv_play);
            holder.rl_pic = convertView.findViewById(R.id.rl_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VoPermiss vo = dataList.get(position);
        // Concatenating with an empty string turns a null title into the text "null" rather than
        // passing null to setText.
        holder.tv_title.setText(vo.getTitle() + "");
        holder.tv_desc.setText(vo.getDes() + "");

        String imgUrl = vo.getCover();
        // The cover path is passed to ImageTool together with the OSS base address held in
        // ConfigPrefs.
        ImageTool.loadRemoteImage(mContext, holder.iv_cover, ConfigPrefs.getOssUrl(),imgUrl);

        // 非 mp4 媒体文件隐藏播放按钮和遮罩层
        String video_url = vo.getMediaFile();
        if (!TextUtils.isEmpty(video_url)) {
            // Only a lowercase or all-uppercase mp4 suffix keeps the play button; "Mp4" counts as
            // non-video. The views are set back to VISIBLE for video rows, so a recycled row that
            // hid them shows them again.
            if (video_url.endsWith("mp4") || video_url.endsWith("MP4")) {
                holder.iv_play.setVisibility(View.VISIBLE);
                holder.iv_mask.setVisibility(View.VISIBLE);
            } else {
                holder.iv_play.setVisibility(View.GONE);
                holder.iv_mask.setVisibility(View.GONE);
            }
        } else {
            holder.iv_play.setVisibility(View.GONE);
            holder.iv_mask.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled view reports the row it now shows,
        // through the captured position and vo.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPermissDetail(position, vo);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the child views of one inflated row so that rebinding skips the view lookups.
     */
    final static class ViewHolder {
        SelectableRoundedImageView iv_cover;
        ImageView iv_mask;
        ImageView iv_play;
        TextView tv_title;
        TextView tv_desc;
        TextView iv_more;
        RelativeLayout rl_pic;
    }
}
