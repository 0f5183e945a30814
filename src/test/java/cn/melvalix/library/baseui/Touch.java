package cn.melvalix.library.baseui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Drags a finger vertically over a view: down at fromY, moves in steps, up at toY. */
public class Touch {
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        send(view, t, MotionEvent.ACTION_DOWN, fromY);
        for (int i = 1; i <= 4; i++) {
            send(view, t, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 4);
        }
        send(view, t, MotionEvent.ACTION_UP, toY);
    }

    private static void send(View view, long downTime, int action, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
