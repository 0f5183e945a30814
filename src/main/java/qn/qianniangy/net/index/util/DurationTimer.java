/*
 * Counts down once per second from maxDuration on a java.util.Timer thread and posts each
 * remaining count to a Handler. After start, the task decrements the count, sends a message, and
 * cancels itself at zero, which also resets the count.
 */
package qn.qianniangy.net.index.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器
 */
public class DurationTimer {
    private int mRunDuration = 3;
    private int mMaxDuration = 3;
    private Timer timer;
    private Handler mHandler;

    public DurationTimer(int maxDuration, Handler handler) {
        this.mMaxDuration = maxDuration;
        this.timer = new Timer();
        mRunDuration = mMaxDuration;
        mHandler = handler;
    }

    /**
     * 向view发送信息
     */
    private void sendMsgToView() {
        Message message = mHandler.obtainMessage();
        message.arg1 = 1;//1表示计时器
        message.arg2 = mRunDuration;//剩余秒数
        // what and arg1 are both 1 and arg2 carries the seconds left, so with maxDuration 3 the
        // handler receives 2, 1 and 0 at 0s, 1s and 2s.
        message.what = 1;
        mHandler.sendMessage(message);
    }

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            mRunDuration--;
            sendMsgToView();
            if (mRunDuration == 0) {
                // Cancelling clears timer, which isStop then reports, and restores mRunDuration to
                // mMaxDuration.
                cancelTimer();
            }
        }
    };


    /**
     * @return 是否已经取消
     */
    public boolean isStop() {
        if (timer == null) {
            return true;
        }
        return false;

    }


    /**
     * 开启Timer
     */
    public void start() {
        // The first tick fires at once, so the first message already shows one second less than
        // maxDuration.
        timer.schedule(timerTask, 0, 1000); // 每隔1秒发一次
    }

    /**
     * 结束Timer
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mRunDuration = mMaxDuration;
    }
}
