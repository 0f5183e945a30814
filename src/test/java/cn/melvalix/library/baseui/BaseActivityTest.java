/*
 * Robolectric tests that start the library's WebActivity and PayWebActivity with a url extra
 * pointing at a bundled test page. They check the title bar, the back button, ActivityUtil's
 * tracking of live screens, and the URL each web view loaded.
 */
package cn.melvalix.library.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melvalix.library.baseui.basic.PayWebActivity;
import cn.melvalix.library.baseui.basic.WebActivity;
import cn.melvalix.library.baseui.util.ActivityUtil;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Resolved from the test classpath. If the resource is missing, getResource returns null and
     * toString throws, so every test fails when the class is constructed.
     */
    private final String pageUrl = getClass().getResource("/baseui/page.html").toString();

    private <T extends Activity> T open(Class<T> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", pageUrl);
        // setup() drives the activity through create, start and resume, so views, listeners and
        // the first load are in place when it returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void screenShowsLayoutAndTitleAndBackFinishes() {
        WebActivity activity = open(WebActivity.class);
        // Right after setup the title holds the waiting text, and the right-hand button stays
        // hidden.
        assertEquals("请稍候...", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_back).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_right).getVisibility());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityUtilFindsAndFinishesLiveScreen() {
        PayWebActivity activity = open(PayWebActivity.class);
        // ActivityUtil must register the activity during setup; otherwise hasActivity returns
        // false here.
        assertTrue(ActivityUtil.hasActivity(PayWebActivity.class));
        ActivityUtil.finishActivity(PayWebActivity.class);
        assertTrue(activity.isFinishing());
        assertFalse(ActivityUtil.hasActivity(PayWebActivity.class));
    }

    @Test
    public void webPagesLoadTheGivenUrl() {
        WebView web = open(WebActivity.class).findViewById(R.id.web_view);
        // The Robolectric WebView shadow records the last URL passed to loadUrl, so this proves
        // the url extra reaches each screen's own web view id.
        assertEquals(pageUrl, shadowOf(web).getLastLoadedUrl());
        WebView payWeb = open(PayWebActivity.class).findViewById(R.id.web_public);
        assertEquals(pageUrl, shadowOf(payWeb).getLastLoadedUrl());
    }
}
