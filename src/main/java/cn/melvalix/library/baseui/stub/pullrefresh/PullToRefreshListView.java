/*
 * Uses a ListView as the content. It also holds the AbsListView helpers the grid variant reuses:
 * top and bottom edge tests and a scroll listener that starts loading.
 */
package cn.melvalix.library.baseui.stub.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 描述 下拉刷新 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(new ScrollLoadListener(this));
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isAtTop(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isAtBottom(getRefreshableView());
    }

    static boolean isAtTop(AbsListView view) {
        // An empty list counts as being at the top. Otherwise the first adapter item must be
        // showing, with its top not above the top padding.
        return view.getChildCount() == 0
                || view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }

    static boolean isAtBottom(AbsListView view) {
        int count = view.getChildCount();
        // The last adapter item must be visible, with its bottom inside the bottom padding. With
        // height 800 and padding 0, a last-child bottom of 800 passes and 801 fails.
        return count == 0 || view.getLastVisiblePosition() == view.getCount() - 1
                && view.getChildAt(count - 1).getBottom() <= view.getHeight() - view.getPaddingBottom();
    }

    /** 滚动加载：列表停在最后一项时开始加载 */
    static class ScrollLoadListener implements AbsListView.OnScrollListener {
        private final PullToRefreshBase<?> refreshBase;

        ScrollLoadListener(PullToRefreshBase<?> refreshBase) {
            this.refreshBase = refreshBase;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Checked only when scrolling stops, so a fling onto the last item triggers once.
            // startLoading itself ignores calls while loading or refreshing.
            if (scrollState == SCROLL_STATE_IDLE && refreshBase.isScrollLoadEnabled() && view.getCount() > 0
                    && view.getLastVisiblePosition() == view.getCount() - 1) {
                refreshBase.startLoading();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
