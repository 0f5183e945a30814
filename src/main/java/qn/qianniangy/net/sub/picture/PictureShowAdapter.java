/*
 * Binds each LocalMedia in the list to one item_grid_image cell. convert runs once per bound cell,
 * takes its iv_grid_image view and passes the item's path to GlideUtils with a rounding of 4, so
 * the path alone decides what loads.
 */
package qn.qianniangy.net.sub.picture;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.sub.GlideUtils;

/**
 * 图片展示网格（网络图片）
 */
public class PictureShowAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public PictureShowAdapter(List<LocalMedia> data) {
        super(R.layout.item_grid_image, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LocalMedia item) {
        ImageView imageView = holder.getView(R.id.iv_grid_image);
        GlideUtils.loadImageRounded(getContext(), item.getPath(), imageView, 4);
    }
}
