/*
 * A RecyclerView adapter for picked media: one cell per LocalMedia, plus a trailing add cell while
 * fewer than selectMax items are picked. Positions below list.size() are pictures, and position
 * list.size() is the add cell, which calls the add listener. A picture click reports the holder's
 * position at the time of the click. setList, remove and setSelectMax do not notify the adapter
 * here, so callers or PictureSelectAdapter must refresh the grid.
 */
package qn.qianniangy.net.sub.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.sub.GlideUtils;

/**
 * 已选图片网格，未满 selectMax 时末尾为添加格
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The default is 9. Changing it takes effect on the next refresh.
     */
    private int selectMax = 9;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.context = context;
        this.mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // The caller's list object is kept as is, so later changes to it appear at the next
        // refresh.
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void remove(int position) {
        // Out-of-range positions are ignored, including -1 from a holder that is no longer bound.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three picked items give four cells, and nine give nine cells with no
        // add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, list.size() equals the item count, so no position reaches the add
        // type.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share item_grid_image, and onBindViewHolder sets the image and click for
        // each type.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivImage.setImageResource(R.drawable.ic_pic_add);
            // The add listener from the constructor must be non-null, because it is called without
            // a check.
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
        } else {
            GlideUtils.loadImageRounded(context, list.get(position), holder.ivImage, 4);
            holder.itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the reported index stays
                    // correct after removals shift the cells.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_grid_image);
        }
    }
}
