/*
 * setProgress clamps the value and requests a redraw from any thread. onDraw then sizes the stroke
 * from the view's smaller side, paints a full background circle, and overlays an arc that starts
 * at the top.
 */
package qn.qianniangy.net.user.ui.sub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 完成度圆环：灰色底环上按 0-100 的进度画红色圆弧（百分比文字由页面另一个 TextView 显示）
 */
public class CompletedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /** setProgress 也会在后台线程里调用，所以用 volatile 并以 postInvalidate 重绘 */
    private volatile int progress = 0;

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** 进度 0-100，超出的值按边界算 */
    public void setProgress(int progress) {
        // For example, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 200 by 120 view gets a 12-pixel stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the whole line inside the view, because a stroke is
        // centred on its path.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#E8453C"));
        // -90 degrees is twelve o'clock, and a progress of 25 sweeps 90 degrees clockwise to three
        // o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
