/*
 * Uses a ScrollView as the content and tests its edges from its scroll offset against its child's
 * height.
 */
package cn.melvalix.library.baseui.stub.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 描述 下拉刷新 ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ScrollView scrollView = getRefreshableView();
        // The view is at the bottom once the visible window reaches the child's end: scrollY 600
        // plus height 400 meets a child 1000 tall. With no child, it counts as being at the
        // bottom.
        return scrollView.getChildCount() == 0
                || scrollView.getScrollY() + scrollView.getHeight() >= scrollView.getChildAt(0).getHeight();
    }
}
