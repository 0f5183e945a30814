/*
 * Uses a GridView as the pull-to-refresh content. Its edge checks and scroll-load listener are
 * borrowed from PullToRefreshListView because they work on any AbsListView.
 */
package cn.melvalix.library.baseui.stub.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 描述 下拉刷新 GridView
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context);
        // When scroll loading is on, this listener calls startLoading once the grid comes to rest
        // with its last item visible.
        gridView.setOnScrollListener(new PullToRefreshListView.ScrollLoadListener(this));
        return gridView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return PullToRefreshListView.isAtTop(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return PullToRefreshListView.isAtBottom(getRefreshableView());
    }
}
