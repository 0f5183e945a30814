/*
 * Grid measured with an AT_MOST height of Integer.MAX_VALUE >> 2, so it takes the full height of
 * all its rows instead of scrolling.
 */
package cn.melvalix.library.baseui.stub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 描述 展开全部行、不自行滚动的 GridView
 */
public class MGridView extends GridView {

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
