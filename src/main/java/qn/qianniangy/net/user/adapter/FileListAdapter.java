/*
 * Backs a grid of picked files for an AdapterView: each cell shows a file's bitmap with a delete
 * badge and, for movies, a play badge, while a null entry in the list renders as an add-picture
 * tile. getView reuses cells through a ViewHolder stored in the row tag and sets every click
 * listener again on each call, so the listeners carry the current position and entry. Clicks go to
 * the OnFileListener given to setListener, which must be set before the user taps, because the
 * handlers call it directly.
 */
package qn.qianniangy.net.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageTool;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.user.entity.VoFile;
import qn.qianniangy.net.user.listener.OnFileListener;

public class FileListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and replaced whole by setData; getCount reads its size, so it must not be
     * null.
     */
    private List<VoFile> dataList;

    private OnFileListener mListener;

    public FileListAdapter(Context context, List<VoFile> list) {
        this.mContext = context;
        this.dataList = list;
    }

    public void setListener(OnFileListener listener) {
        this.mListener = listener;
    }

    public void setData(List<VoFile> vo) {
        this.dataList = vo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the VoFile, so getItem(2) yields the Integer 2.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        View rowView = convertView;

        if (rowView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the grid does not apply the layout params of the
            // item root.
            rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gv_item_file, null);
            holder.iv_pic = (SelectableRoundedImageView) rowView.findViewById(R.id.iv_pic);
            holder.iv_delete = (ImageView) rowView.findViewById(R.id.iv_delete);
            holder.iv_play = (ImageView) rowView.findViewById(R.id.iv_play);
            holder.rl_photo = (RelativeLayout) rowView.findViewById(R.id.rl_photo);
            // The holder is kept in the tag so that a recycled row skips these lookups in the else
            // branch.
            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        VoFile vo = dataList.get(position);
        // A null entry is the add slot: it shows the add drawable, hides delete and play, and a
        // tap reports onFileClick with a null file.
        if (vo == null) {
            ImageTool.loadLoalImage(mContext, holder.iv_pic, R.drawable.ic_pic_add);
            holder.iv_delete.setVisibility(View.INVISIBLE);
            holder.iv_play.setVisibility(View.GONE);

            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onFileClick(position, vo);
                }
            });

        } else {
            // Without a bitmap the image is cleared, so a recycled view does not keep its last image.
            if (vo.getBitmap() != null) {
                holder.iv_pic.setImageBitmap(vo.getBitmap());
            } else {
                holder.iv_pic.setImageDrawable(null);
            }

            // Delete shows only for a file with a non-empty path; INVISIBLE keeps the badge's
            // space in the cell.
            holder.iv_delete.setVisibility(TextUtils.isEmpty(vo.getFilePath()) ? View.INVISIBLE : View.VISIBLE);
            holder.iv_play.setVisibility(vo.isMovie() ? View.VISIBLE : View.GONE);

            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onFileClick(position, vo);
                }
            });

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onFileDelete(position, vo);
                }
            });

            // Tapping the play badge reports the same onFileClick as tapping the picture, so the
            // listener receives the same call for both.
            holder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onFileClick(position, vo);
                }
            });
        }

        return rowView;
    }

    static final class ViewHolder {
        SelectableRoundedImageView iv_pic;    // 图片
        ImageView iv_delete;                  // 删除按键
        ImageView iv_play;                    // 视频播放按钮，只有视频文件才展示它
        RelativeLayout rl_photo;

    }
}
