/*
 * Draws a vertical column of text rows and treats the centred row as the selection, changing it as
 * the user drags. Drag distance builds up in offsetY. Each time it passes half a row, currentItem
 * steps by one and offsetY is corrected by a full row. onDraw therefore only paints the rows
 * around currentItem, shifted by the leftover offset. Indices wrap in cyclic mode, and on release
 * the offset resets and onItemSelected receives the index.
 */
package cn.melvalix.library.baseui.stub.picker.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.melvalix.library.baseui.stub.picker.wheel.adapters.ArrayWheelAdapter;

/**
 * 描述 滚轮选择控件：上下拖动切换选项，中间一行为当前项，松手时回调 onItemSelected
 */
public class WheelView extends View {
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private boolean cyclic;
    private int currentItem;
    /**
     * This is the drag distance in pixels left over after whole-row steps. It is non-zero only
     * during a drag.
     */
    private float offsetY;
    private float lastY;
    private final int itemHeight;
    private final float textSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        offsetY = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int index) {
        if (index >= 0 && index < count()) {
            currentItem = index;
            invalidate();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 松手停在某项时调用 */
    protected void onItemSelected(int index) {
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private boolean canMove(int step) {
        // Without cyclic mode, a step is allowed only if the target stays inside the list, so step
        // -1 from item 0 is refused. In cyclic mode any step is allowed while the list is
        // non-empty.
        return cyclic ? count() > 0 : currentItem + step >= 0 && currentItem + step < count();
    }

    private int indexOf(int position) {
        int count = count();
        // The double modulo keeps negative positions in range: with count 5, position -1 gives
        // ((-1 % 5) + 5) % 5 = 4. Without cyclic mode, positions pass through unchanged and onDraw
        // range-checks them.
        return cyclic ? ((position % count) + count) % count : position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows of itemHeight each, but resolveSize still honours an exact or
        // at-most height from the parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // One extra row is drawn above and below the visible ones, so rows sliding in during a
        // drag are already painted. With visibleItems 5, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexOf(currentItem + i);
            if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + offsetY;
            // A row counts as centred while it is within half a row of the middle. The highlight
            // therefore moves to the neighbouring row at the same point where the drag loops step
            // currentItem.
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            paint.setTextSize(center ? textSize * 1.1f : textSize);
            paint.setColor(center ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
            // vertically on y.
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                // Loops rather than single ifs let one fast move cross several rows. With 40 px
                // rows, an offset of 90 steps back twice and leaves 10.
                while (offsetY > itemHeight / 2f && canMove(-1)) {
                    currentItem = indexOf(currentItem - 1);
                    offsetY -= itemHeight;
                }
                while (offsetY < -itemHeight / 2f && canMove(1)) {
                    currentItem = indexOf(currentItem + 1);
                    offsetY += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps straight to the current row with no animation, then reports the
                // index if the list has items.
                offsetY = 0;
                invalidate();
                if (count() > 0) {
                    onItemSelected(currentItem);
                }
                break;
        }
        return true;
    }
}
