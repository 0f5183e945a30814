/*
 * Lays out a grid of picked files in which a null entry stands for an add slot showing the
 * ic_pic_add picture. Real entries show their bitmap, a delete icon only when they have a local
 * file, and a play icon only when they are movies. Taps go to the OnFileListener with the position
 * and the entry. setListener has to be called before the user can tap, because each handler calls
 * the listener without a null check.
 */
package qn.qianniangy.net.shop.adapter;

import android.content.Context;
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
import qn.qianniangy.net.shop.entity.VoFile;
import qn.qianniangy.net.shop.listener.OnFileListener;

public class FileListAdapter extends BaseAdapter {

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

    public void setData(List<VoFile> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * The count includes null add-slot entries, so a list of three files and one null gives four
     * cells.
     */
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gv_item_file, null);
            viewHolder.iv_pic = view.findViewById(R.id.iv_pic);
            viewHolder.iv_delete = view.findViewById(R.id.iv_delete);
            viewHolder.iv_play = view.findViewById(R.id.iv_play);
            viewHolder.rl_photo = view.findViewById(R.id.rl_photo);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Entries may be null. The handlers below capture this file together with i, so each
        // reports the entry bound during this call.
        VoFile file = dataList.get(i);
        if (file == null) {//空项显示添加图片按钮
            // Only the add slot loads a drawable, and a real file with no bitmap shows an empty
            // picture.
            ImageTool.loadLoalImage(mContext, viewHolder.iv_pic, R.drawable.ic_pic_add);
            viewHolder.iv_play.setVisibility(View.GONE);
            viewHolder.iv_delete.setVisibility(View.INVISIBLE);
            // Tapping the add slot calls onFileClick with a null file, so the listener gets null
            // as the entry.
            viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mListener.onFileClick(i, file);
                }
            });
        } else {
            if (file.getBitmap() != null) {
                viewHolder.iv_pic.setImageBitmap(file.getBitmap());
            } else {
                viewHolder.iv_pic.setImageDrawable(null);
            }
            // Entries with no local file get no delete icon at all, since GONE drops the view from
            // the layout rather than just hiding it.
            viewHolder.iv_delete.setVisibility(file.getLocalFile() != null ? View.VISIBLE : View.GONE);
            viewHolder.iv_play.setVisibility(file.isMovie() ? View.VISIBLE : View.GONE);

            // Handlers are set again on each bind because a recycled view still holds listeners
            // that captured an older position and entry.
            viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mListener.onFileClick(i, file);
                }
            });

            //删除button
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mListener.onFileDelete(i, file);
                }
            });
            // The play icon reports the same onFileClick as the picture; there is no separate play
            // callback.
            viewHolder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onFileClick(i, file);
                }
            });
        }
        return view;
    }

    final static class ViewHolder {
        SelectableRoundedImageView iv_pic;
        ImageView iv_delete, iv_play;
        RelativeLayout rl_photo;
    }
}
