/*
 * Exercises PullToRefreshListView's pull gestures inside a real activity. setUp turns pull-down
 * and pull-up refresh on and scroll loading off, and records each listener callback as "down" or
 * "up" in calls. The tests drag with Touch, then check which callbacks fired and that the view is
 * unscrolled once a refresh is completed. A delayed programmatic refresh is checked against the
 * main looper clock.
 */
package cn.melvalix.library.baseui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshBase;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
    private PullToRefreshListView pl_data;
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // No AttributeSet is passed, so the setters below give the only configuration.
        pl_data = new PullToRefreshListView(activity, null);
        pl_data.setPullRefreshEnabled(true);
        pl_data.setPullLoadEnabled(true);
        pl_data.setScrollLoadEnabled(false);
        pl_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { calls.add("down"); }
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { calls.add("up"); }
        });
        activity.setContentView(pl_data);
        // Runs the work queued on the main looper while the view is attached, before any touch is
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullDownAndUpReportToListenerAndComplete() {
        // A 400 px downward drag: down at 100, moves at 200, 300, 400 and 500, then up at 500.
        // This is long enough to fire exactly one pull-down callback.
        Touch.drag(pl_data, 100, 500);
        assertEquals(Arrays.asList("down"), calls);
        pl_data.onPullDownRefreshComplete();
        // Completing the refresh must leave the view scrolled back to 0.
        assertEquals(0, pl_data.getScrollY());

        // An upward drag from 600 to 200, with moves at 500, 400, 300 and 200, fires the pull-up
        // callback after the earlier "down".
        Touch.drag(pl_data, 600, 200);
        assertEquals(Arrays.asList("down", "up"), calls);
        pl_data.onPullUpRefreshComplete();
        assertEquals(0, pl_data.getScrollY());
    }

    @Test
    public void shortPullDoesNotRefresh() {
        // A 50 px drag, with moves at 112.5, 125, 137.5 and 150, is too short: no callback fires
        // and the view ends unscrolled.
        Touch.drag(pl_data, 100, 150);
        assertEquals(0, calls.size());
        assertEquals(0, pl_data.getScrollY());
    }

    @Test
    public void doPullRefreshingRefreshesAfterDelay() {
        // A refresh requested with a 200 ms delay has not fired after 100 ms of looper time. It
        // has fired once the second 100 ms passes, for 200 ms in all.
        pl_data.doPullRefreshing(true, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("down"), calls);
    }
}
