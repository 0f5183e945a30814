/*
 * List adapter for a module's videos. Each row shows a cover, a title, a like count with a liked
 * or unliked icon, and play and share buttons. Four tap targets per row go to an optional
 * OnVideoListener: the whole row, the play icon, the like text and the share text. The like
 * TextView carries a state tag and is handed to the listener, so the listener can read the current
 * state and update that same view.
 */
package qn.qianniangy.net.index.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.entity.VoVideoInfo;
import qn.qianniangy.net.index.listener.OnVideoListener;

/**
 * 模块视频列表：封面、标题、点赞数（tag "1" 已赞 / "0" 未赞）、分享
 */
public class VideoListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference; getCount requires it to be non-null.
     */
    private List<VoVideoInfo> dataList;
    private OnVideoListener mListener;

    public VideoListAdapter(Context context, List<VoVideoInfo> list) {
        this.mContext = context;
        this.dataList = list;
    }

    public void setListener(OnVideoListener listener) {
        this.mListener = listener;
    }

    public void setData(List<VoVideoInfo> list) {
        this.dataList = list;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Final because the like click handler below captures the holder to hand over tv_zan.
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_lv_item_video, null);
            holder.iv_cover = (SelectableRoundedImageView) view.findViewById(R.id.iv_cover);
            holder.iv_play = (ImageView) view.findViewById(R.id.iv_play);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_zan = (TextView) view.findViewById(R.id.tv_zan);
            holder.tv_share = (TextView) view.findViewById(R.id.tv_share);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final VoVideoInfo vo = dataList.get(position);
        holder.tv_title.setText(vo.getTitle() + "");
        ImageTool.loadRemoteImage(mContext, holder.iv_cover, ConfigPrefs.getOssUrl(), vo.getCover());
        // An empty or null count is shown as "0"; any other value is the server's text unchanged,
        // for example "12".
        holder.tv_zan.setText(TextUtils.isEmpty(vo.getLikeNum()) ? "0" : vo.getLikeNum());
        // Liked or not is decided only by whether contentLike is present, never by the count.
        boolean isZan = vo.getContentLike() != null;
        Drawable img = mContext.getResources().getDrawable(isZan ? R.drawable.ic_video_zaned : R.drawable.ic_video_zan);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
        // first or the icon does not appear.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        holder.tv_zan.setCompoundDrawables(img, null, null, null);
        // Rewritten on each bind so a recycled row never keeps the previous video's like state.
        holder.tv_zan.setTag(isZan ? "1" : "0");
        // All four handlers are reattached on each bind and capture this row's position and vo;
        // keeping the old ones would act on whatever video the recycled row showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onVideoClick(position, vo);
                }
            }
        });
        holder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onVideoPlay(position, vo);
                }
            }
        });
        holder.tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The TextView itself is passed rather than the tag value, so the listener
                    // works on the view that is currently bound to this row.
                    mListener.onVideoGood(position, vo, holder.tv_zan);
                }
            }
        });
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onVideoShare(position, vo);
                }
            }
        });
        return view;
    }

    final static class ViewHolder {
        SelectableRoundedImageView iv_cover;
        ImageView iv_play;
        TextView tv_title;
        TextView tv_zan;
        TextView tv_share;
    }
}
