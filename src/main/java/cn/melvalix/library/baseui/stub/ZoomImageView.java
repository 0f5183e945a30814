/*
 * Scales the image uniformly with a two-finger pinch, kept between 1 and 3 times. The view also
 * tells its parent whether it may take over the touch stream. A ScaleGestureDetector receives
 * every touch event, and its callback applies the result to both axes.
 */
package cn.melvalix.library.baseui.stub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 描述 双指缩放图片（1 至 3 倍）
 */
public class ZoomImageView extends ImageView {
    private final ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The current X scale is multiplied by the gesture factor and then clamped. For
                // example, scale 2.5 with factor 1.4 gives 3.5, which is stored as 3. Scale 1 with
                // factor 0.8 stays 1.
                float scale = Math.max(1f, Math.min(3f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // 放大时拦截滑动，未放大时交给父控件翻页
        getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f || event.getPointerCount() > 1);
        return true;
    }
}
