/*
 * Clips drawing to a rounded rectangle covering the whole view, rebuilding the path on each draw
 * so size changes apply.
 */
package cn.melvalix.library.baseui.stub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 描述 圆角图片（圆角 5dp）
 */
public class SelectableRoundedImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Five dp converted to pixels; a density of 3 gives a radius of 15 px.
        float radius = 5 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip is applied before super.onDraw so that the image itself is cut.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
