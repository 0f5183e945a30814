/*
 * A GridLayoutManager subclass whose only constructor forwards span count, orientation and the
 * reverse flag, adding no measuring of its own.
 */
package qn.qianniangy.net.sub.picture;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格布局（RecyclerView 高度随内容）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
