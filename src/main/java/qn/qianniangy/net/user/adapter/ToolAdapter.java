/*
 * Binds a list of VoTool records to list rows and routes taps on a row or its buttons to an
 * OnToolListener. The caller builds the adapter with a context and a list, may swap the list later
 * through setData, and sets the listener on its own; taps before setListener do nothing because
 * each handler checks for null. getView recycles rows through a ViewHolder kept in the view tag,
 * so each bind must reset any visibility that the record does not set.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoTool;
import qn.qianniangy.net.user.entity.VoToolFile;
import qn.qianniangy.net.user.listener.OnToolListener;

public class ToolAdapter extends BaseAdapter {

    /**
     * Used only for remote image loading; inflation takes its context from the parent view.
     */
    private Context mContext;
    /**
     * Held by reference and must be non-null, since getCount and getView call it directly.
     */
    private List<VoTool> mDataList;
    private OnToolListener mListener;

    public ToolAdapter(Context mContext, List<VoTool> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    /**
     * Replaces the list and notifies the list view; edits made to the held list without this call
     * are not announced.
     */
    public void setData(List<VoTool> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void setListener(OnToolListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the VoTool, so callers read the record from their own
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no row to reuse, a new row is inflated and its child views are found once and
        // cached in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lv_item_tool, null);

            holder.iv_type = convertView.findViewById(R.id.iv_type);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            holder.rl_pic = convertView.findViewById(R.id.rl_pic);
            holder.iv_cover = convertView.findViewById(R.id.iv_cover);
            holder.tv_num = convertView.findViewById(R.id.tv_num);
            holder.iv_play = convertView.findViewById(R.id.iv_play);
            holder.tv_download = convertView.findViewById(R.id.tv_download);
            holder.tv_preview = convertView.findViewById(R.id.tv_preview);
            holder.tv_share = convertView.findViewById(R.id.tv_share);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The share button is hidden for every row, so the share handler set further down only
        // matters if this line changes.
        holder.tv_share.setVisibility(View.GONE);

        final VoTool vo = mDataList.get(position);
        holder.iv_type.setImageResource(vo.getTypeIcon());
        holder.tv_name.setText(vo.getName());
        // Downloadable records show the size and download count, e.g. size 12 with 30 downloads
        // gives a label with 12M then 30, and show the button. Other records show only the size
        // and hide the button. A recycled row may keep its old download handler, but the button is
        // hidden.
        if (vo.canDownload() == true) {
            holder.tv_desc.setText("文件大小：" + vo.getTotalSize() + "M  已下载" + vo.getDownloads() + "人");
            holder.tv_download.setVisibility(View.VISIBLE);
            holder.tv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onToolDownClick(position, vo);
                    }
                }
            });
        } else {
            holder.tv_desc.setText("文件大小：" + vo.getTotalSize() + "M");
            holder.tv_download.setVisibility(View.GONE);
        }

        // 按资料类型决定封面区域的显示
        holder.rl_pic.setVisibility(View.GONE);
        // Both cover views are reset first because a recycled row may still show a type 1 or 2
        // cover; a null data type skips the switch and leaves them hidden.
        holder.iv_play.setVisibility(View.GONE);
        if (vo.getDataType() != null) {
            switch (vo.getDataType()) {
                // Type 1 loads the cover from getFilesCover against the OSS base URL and shows the
                // play icon without a count.
                case "1":
                    // 封面 + 播放按钮
                    holder.rl_pic.setVisibility(View.VISIBLE);
                    holder.iv_play.setVisibility(View.VISIBLE);
                    ImageProcessTool.loadRemoteImage(mContext, holder.iv_cover, ConfigPrefs.getOssUrl(), vo.getFilesCover());
                    holder.tv_num.setVisibility(View.GONE);
                    break;
                case "2":
                    // 首张图片 + 张数
                    holder.iv_play.setVisibility(View.GONE);
                    if (vo.getFilesContent() != null && vo.getFilesContent().size() > 0) {
                        VoToolFile file = vo.getFilesContent().get(0);
                        // A null first file leaves rl_pic hidden while the count
                        // below is still set.
                        if (file != null) {
                            holder.rl_pic.setVisibility(View.VISIBLE);
                            ImageProcessTool.loadRemoteImage(mContext, holder.iv_cover, ConfigPrefs.getOssUrl(), file.getUrl());
                        }
                        // The count shows only for more than one file: 3 files show it with 3, and
                        // a single file hides it, though its text is still set.
                        holder.tv_num.setVisibility(vo.getFilesContent().size() > 1 ? View.VISIBLE : View.GONE);
                        holder.tv_num.setText("共" + vo.getFilesContent().size() + "张");
                    } else {
                        holder.rl_pic.setVisibility(View.GONE);
                    }
                    holder.iv_play.setVisibility(View.GONE);
                    break;
                // Types 3, 4 and 5 show no cover; these hides repeat the reset above.
                case "3":
                    holder.rl_pic.setVisibility(View.GONE);
                    holder.iv_play.setVisibility(View.GONE);
                    break;
                case "4":
                    holder.rl_pic.setVisibility(View.GONE);
                    holder.iv_play.setVisibility(View.GONE);
                    break;
                case "5":
                    holder.rl_pic.setVisibility(View.GONE);
                    holder.iv_play.setVisibility(View.GONE);
                    break;
                // Unknown types keep the cover views hidden.
                default:
                    break;
            }
        }
        // Handlers are rebuilt on each bind so they capture this call's position and record; a
        // recycled row's old handlers would report the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onToolClick(position, vo);
                }
            }
        });
        // Preview sends the same onToolClick as a tap on the row.
        holder.tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onToolClick(position, vo);
                }
            }
        });
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onToolShareClick(position, vo);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so that recycling skips repeated findViewById calls.
     */
    final static class ViewHolder {

        ImageView iv_type;
        TextView tv_name;
        TextView tv_desc;

        ConstraintLayout rl_pic;
        SelectableRoundedImageView iv_cover;
        TextView tv_num;
        ImageView iv_play;

        TextView tv_download;
        TextView tv_preview;
        TextView tv_share;
    }
}
