/*
 * Checks every scroll change against the first child's height and notifies the single listener set
 * through the setter.
 */
package cn.melvalix.library.baseui.stub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 描述 滚动到底部时回调 loadMore 的 ScrollView
 */
public class FlowScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public FlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires only when scrolling down and the viewport bottom reaches the child's measured
        // height; with a child of 1000, a view of 400 and a scroll top of 600, 1000 >= 1000 holds.
        if (onScrollListener != null && t > oldt && getChildCount() > 0
                && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            onScrollListener.loadMore();
        }
    }

    public interface OnScrollListener {
        void loadMore();
    }
}
