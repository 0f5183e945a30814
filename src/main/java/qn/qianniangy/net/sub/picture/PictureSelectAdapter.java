/*
 * A GridImageAdapter that calls notifyDataSetChanged after setList and remove. The whole grid
 * redraws at once, including whether the add cell shows.
 */
package qn.qianniangy.net.sub.picture;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 图片选择网格，设置与删除后自行刷新
 */
public class PictureSelectAdapter extends GridImageAdapter {

    public PictureSelectAdapter(Context context, onAddPicClickListener listener) {
        super(context, listener);
    }

    @Override
    public void setList(List<LocalMedia> list) {
        super.setList(list);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        super.remove(position);
        notifyDataSetChanged();
    }
}
