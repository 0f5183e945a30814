/*
 * A vertical LinearLayout holds a header bar, a subclass-supplied content view and a footer bar,
 * with negative padding hiding both bars. The layout reveals a bar by moving its own scroll
 * position. onInterceptTouchEvent takes over a gesture once it passes the touch slop while the
 * content reports being at its top or bottom. onTouchEvent then scrolls by half the finger
 * distance and updates the bar text. Releasing past one bar height calls startRefreshing or
 * startLoading, which pin a bar in view and notify the listener until the matching complete method
 * hides it.
 */
package cn.melvalix.library.baseui.stub.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述 下拉刷新、上拉加载容器：头部和底部提示条藏在可刷新控件的上下方，在顶部下拉（或在底部上拉）
 * 超过提示条高度后松手即回调 OnRefreshListener，直到 onPullDownRefreshComplete /
 * onPullUpRefreshComplete 收起；开启滚动加载时，列表停在最后一项会直接开始加载
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Finger travel is divided by this value, so a bar follows at half the finger's speed.
     */
    private static final float OFFSET_RADIO = 2.0f;
    private final T mRefreshableView;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    /**
     * Each bar's height, 50 dp in pixels. It is both the scroll that pins a bar and the pulled
     * distance needed to trigger.
     */
    private final int mBarHeight;
    /**
     * Movement below the system touch slop never starts a pull, so taps and small jitters still
     * reach the content.
     */
    private final int mTouchSlop;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private boolean mPullingDown;
    private boolean mPullingUp;
    /**
     * mRefreshing and mLoading each stay set from their start method until the matching complete
     * call. While either is set, interception is off.
     */
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * Y of the gesture's down event. Both intercept and touch handling measure distance from it.
     */
    private float mDownY;
    private OnRefreshListener<T> mRefreshListener;

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBarHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mHeaderView = createBar(context, "下拉刷新");
        mFooterView = createBar(context, "上拉加载更多");
        // This call runs inside the base constructor, before subclass fields are initialised, so
        // implementations can rely only on their parameters.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
        // Zero height with weight 1 gives the content all the space left after the two bars.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
        // 提示条各占一条高度，负的内边距把它们移到可见区域之外
        setPadding(0, -mBarHeight, 0, -mBarHeight);
    }

    private TextView createBar(Context context, String text) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setText(text);
        return bar;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新控件已在顶部 */
    protected abstract boolean isReadyForPullDown();

    /** 可刷新控件已在底部 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    protected boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    /** 延迟 delayMillis 后进入下拉刷新状态并回调 */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        // Runs on the UI thread after the delay. If a refresh is already under way,
        // startRefreshing ignores it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderView.setText("下拉刷新");
            scrollTo(0, 0);
        }
    }

    public void onPullUpRefreshComplete() {
        if (mLoading) {
            mLoading = false;
            mFooterView.setText("上拉加载更多");
            scrollTo(0, 0);
        }
    }

    /**
     * A negative scroll of one bar height shows the header. It stays shown until
     * onPullDownRefreshComplete scrolls back to 0.
     */
    private void startRefreshing() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mHeaderView.setText("正在刷新...");
        scrollTo(0, -mBarHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /** 开始上拉加载；滚动加载时由子类在列表到底时调用 */
    protected void startLoading() {
        // A refresh blocks loading, so only one bar is pinned at a time. Repeat calls from scroll
        // loading during a load are also ignored.
        if (mLoading || mRefreshing) {
            return;
        }
        mLoading = true;
        mFooterView.setText("正在加载...");
        scrollTo(0, mBarHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here lets the content scroll normally while a bar is pinned.
        if (mRefreshing || mLoading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullingDown = false;
                mPullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkPull(ev.getY() - mDownY);
                break;
        }
        // Once a pull is detected, returning true makes the framework send ACTION_CANCEL to the
        // content and deliver later events to onTouchEvent.
        return mPullingDown || mPullingUp;
    }

    private void checkPull(float dy) {
        // The direction is fixed for the rest of the gesture once chosen, so pulling down and then
        // back up never switches to loading.
        if (mPullingDown || mPullingUp) {
            return;
        }
        // Positive dy means the finger moved down. With a slop of 16 px, a 20 px move while the
        // content is at its top starts a pull down.
        if (dy > mTouchSlop && mPullRefreshEnabled && isReadyForPullDown()) {
            mPullingDown = true;
        } else if (dy < -mTouchSlop && mPullLoadEnabled && isReadyForPullUp()) {
            mPullingUp = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Halved distance: at density 3 the bar is 150 px. A 320 px finger move gives dy 160,
        // which is past the bar, so releasing refreshes; a 240 px move gives 120, which snaps
        // back.
        float dy = (ev.getY() - mDownY) / OFFSET_RADIO;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mRefreshing && !mLoading) {
                    // Detection also runs here for gestures that arrive without interception, such
                    // as when no child handled the down event.
                    checkPull(ev.getY() - mDownY);
                }
                if (mPullingDown) {
                    // Clamped at zero, so moving back past the start point does not reveal the
                    // footer.
                    scrollTo(0, -(int) Math.max(0, dy));
                    mHeaderView.setText(dy > mBarHeight ? "松开刷新" : "下拉刷新");
                } else if (mPullingUp) {
                    scrollTo(0, (int) Math.max(0, -dy));
                    mFooterView.setText(-dy > mBarHeight ? "松开加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real lift can trigger. A cancel always falls to the reset branch.
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mPullingDown && release && dy > mBarHeight) {
                    startRefreshing();
                } else if (mPullingUp && release && -dy > mBarHeight) {
                    startLoading();
                } else {
                    mHeaderView.setText("下拉刷新");
                    mFooterView.setText("上拉加载更多");
                    scrollTo(0, 0);
                }
                mPullingDown = false;
                mPullingUp = false;
                return true;
        }
        return false;
    }
}
