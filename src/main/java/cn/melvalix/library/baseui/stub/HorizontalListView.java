/*
 * Each measure pass discards all children, asks the adapter for a fresh view per item and measures
 * each at its natural width. The layout pass places them edge to edge, shifted left by the scroll
 * offset. A GestureDetector receives every touch event: drags move the children and the offset
 * within the content width, and taps find the child under the finger. Adapter changes trigger a
 * new layout through a registered observer.
 */
package cn.melvalix.library.baseui.stub;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 描述 横向列表：按适配器顺序从左到右排列全部项，横向拖动滚动，点击回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Pixels scrolled from the left, kept within 0 to max(0, content width minus view width).
     */
    private int mOffsetX;
    /**
     * Sum of child widths, set in onLayout and used by onScroll to bound the offset.
     */
    private int mContentWidth;
    private final GestureDetector mGesture;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // This true result is returned from dispatchTouchEvent, which keeps the rest of
                // the gesture coming to this view.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                int max = Math.max(0, mContentWidth - getWidth());
                // distanceX is positive when the finger moves left. With content 1000 and width
                // 400, max is 600, so an offset of 580 plus a distance of 50 clamps to 600.
                int offset = Math.max(0, Math.min(max, mOffsetX + (int) distanceX));
                for (int i = 0; i < getChildCount(); i++) {
                    // Children shift by the old offset minus the new one, -20 in that example,
                    // without a new layout.
                    getChildAt(i).offsetLeftAndRight(mOffsetX - offset);
                }
                mOffsetX = offset;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // The hit test uses x only; the child index equals the adapter position
                    // because onMeasure adds children in adapter order.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts scrolled fully left.
        mOffsetX = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Children are rebuilt from the adapter on every measure, with no view reuse.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                addViewInLayout(child, -1, lp, true);
                // An unspecified width lets each child take its natural width; the height follows
                // the parent spec and the child's layout height.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // Width is always the given spec size; height is the tallest child, resolved against the
        // spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = -mOffsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // x ended at the total width minus the offset, so adding the offset back gives the content
        // width.
        mContentWidth = x + mOffsetX;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes only to the gesture detector, so children never receive touches
        // directly.
        return mGesture.onTouchEvent(ev);
    }
}
