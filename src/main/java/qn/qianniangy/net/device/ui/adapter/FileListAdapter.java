/*
 * Displays a grid of picture or video files, where a null entry stands for an add slot that shows
 * the add-picture icon. A non-null file shows its in-memory bitmap when it has one; otherwise it
 * shows an image loaded from the configured storage base URL joined with its file path. Taps on
 * the picture or the play icon go through onFileClick, and taps on the delete icon go through
 * onFileDelete, all to the listener from setListener. Replacing the list with setData redraws the
 * grid.
 */
package qn.qianniangy.net.device.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.baseui.util.ImageTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.device.entity.VoFile;
import qn.qianniangy.net.device.listener.OnFileListener;

public class FileListAdapter extends BaseAdapter {

    //上下文
    private Context mContext;
    private List<VoFile> dataList;
    private OnFileListener mListener;

    public FileListAdapter(Context context, List<VoFile> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public void setListener(OnFileListener listener) {
        this.mListener = listener;
    }

    /**
     * The list may hold null entries, and each one renders as the add slot.
     */
    public void setData(List<VoFile> dataList) {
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

    @SuppressWarnings("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gv_item_file, null);
            holder.iv_pic = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_pic);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
            holder.rl_photo = (RelativeLayout) convertView.findViewById(R.id.rl_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VoFile voFile = dataList.get(position);
        // For the add slot, the tap is still reported through onFileClick but with a null file.
        // That null is how this slot differs from a real file in the callback.
        if (voFile == null) {
            ImageTool.loadLoalImage(mContext, holder.iv_pic, R.drawable.ic_pic_add);
            holder.iv_play.setVisibility(View.GONE);
            holder.iv_delete.setVisibility(View.INVISIBLE);
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onFileClick(position, voFile);
                }
            });
        } else {
            // A bitmap held on the file is shown directly and skips the remote load. The image is
            // fetched by path only when there is no bitmap.
            if (voFile.getBitmap() != null) {
                holder.iv_pic.setImageBitmap(voFile.getBitmap());
            } else {
                ImageProcessTool.loadRemoteImage(mContext, holder.iv_pic, ConfigPrefs.getOssUrl(), voFile.getFilePath());
            }
            // Delete shows only when the file has a non-empty path, and play shows only for
            // movies. INVISIBLE keeps the delete icon's space in the layout, while GONE removes
            // the play icon entirely. Both branches set these visibilities, so recycled views do
            // not keep stale icons.
            holder.iv_delete.setVisibility(TextUtils.isEmpty(voFile.getFilePath())?View.INVISIBLE:View.VISIBLE);
            holder.iv_play.setVisibility(voFile.isMovie()?View.VISIBLE:View.GONE);
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onFileClick(position, voFile);
                }
            });

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onFileDelete(position, voFile);
                }
            });

            // Tapping play opens the file through the same onFileClick callback as tapping the
            // picture.
            holder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onFileClick(position, voFile);
                }
            });
        }
        return convertView;
    }

    final static class ViewHolder {
        ImageView iv_delete;//删除
        SelectableRoundedImageView iv_pic;//图片
        ImageView iv_play;//播放
        RelativeLayout rl_photo;
    }


}
