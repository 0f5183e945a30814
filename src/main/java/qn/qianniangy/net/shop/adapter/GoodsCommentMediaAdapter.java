/*
 * Fills the cells of a comment's media grid, loading each item's picture with the OSS base URL and
 * marking videos with a play icon. The type string picks the branch: "image" loads the URL as
 * given, while "video" loads it only when it ends in .mp4 or MP4 and clears the picture otherwise.
 * Any other type loads nothing. A non-empty totalCount, set through setTotalCount after
 * construction, turns cell 3 into a count label instead of a play marker. GoodsCommentAdapter
 * builds one instance per row with at most four items.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.shop.entity.VoCommentMedia;

public class GoodsCommentMediaAdapter extends BaseAdapter {

    /**
     * Holds the cell currently being bound; it is overwritten at the start of every getView call
     * and read only within that call.
     */
    private ViewHolder viewHolder;
    private Context mContext;
    private List<VoCommentMedia> dataList;
    /**
     * Empty means no overflow label. It is read only during getView, and setting it does not
     * trigger a redraw, so it must be set before the adapter is attached to a grid.
     */
    private String totalCount = "";

    public GoodsCommentMediaAdapter(Context mContext, List<VoCommentMedia> dataList) {
        super();
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setData(List<VoCommentMedia> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gv_item_pic_sale, null);
            viewHolder.iv_pic = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
            viewHolder.tv_pic_count = (TextView) convertView.findViewById(R.id.tv_pic_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VoCommentMedia vo = dataList.get(position);
        // Matching is exact and case-sensitive, so a type other than "image" or "video" loads no
        // picture for the cell.
        switch (vo.getType()) {
            case "image":
                ImageProcessTool.loadRemoteImage(mContext, viewHolder.iv_pic, ConfigPrefs.getOssUrl(),
                        vo.getUrl());
                break;
            case "video":
                String url = vo.getUrl();
                // Only URLs with an mp4 ending are loaded. For example, clip.mov has the picture
                // cleared, so the cell shows no image.
                if (!TextUtils.isEmpty(url) && (url.endsWith(".mp4") || url.endsWith("MP4"))) {
                    // A relative path gets the OSS base URL prepended here, while a URL starting
                    // with http or HTTP is kept whole.
                    if (!url.startsWith("http") && !url.startsWith("HTTP")) {
                        url = ConfigPrefs.getOssUrl() + url;
                    }
                    ImageProcessTool.loadRemoteImage(mContext, viewHolder.iv_pic, ConfigPrefs.getOssUrl(), url);
                } else {
                    viewHolder.iv_pic.setImageDrawable(null);
                }
                break;
            default:
                break;
        }
        // Without an overflow label, each cell shows the play icon only for videos; an empty type
        // leaves the icon's visibility as it was.
        if (TextUtils.isEmpty(totalCount)) {
            if (!TextUtils.isEmpty(vo.getType())) {
                viewHolder.iv_play.setVisibility(vo.getType().equals("video") ? View.VISIBLE : View.GONE);
            }
        } else {
            // Cell 3 is the last of the four cells GoodsCommentAdapter keeps. With "+7" set, the
            // fourth thumbnail carries that label and hides its play icon.
            if (position == 3) {
                viewHolder.iv_play.setVisibility(View.GONE);
                viewHolder.tv_pic_count.setVisibility(View.VISIBLE);
                viewHolder.tv_pic_count.setText(totalCount);
            } else {
                // The other cells hide the label, which a recycled view may have shown.
                viewHolder.tv_pic_count.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(vo.getType())) {
                    viewHolder.iv_play.setVisibility(vo.getType().equals("video") ? View.VISIBLE : View.GONE);
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {
        SelectableRoundedImageView iv_pic;
        ImageView iv_play;
        TextView tv_pic_count;
    }

}
