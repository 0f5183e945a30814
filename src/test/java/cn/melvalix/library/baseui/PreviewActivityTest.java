/*
 * Drives PreviewActivity under Robolectric with a list of entries, a base URL and a start position
 * passed as intent extras. open builds and resumes the activity, title reads its title text, and
 * current finds the page fragment the test treats as shown. One test steps the pager forward and
 * checks that the title and the shown page follow. The other opens an entry of the form
 * "v.mp4,cover.jpg" and checks that the video view is visible.
 */
package cn.melvalix.library.baseui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melvalix.library.baseui.preview.PreviewActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private PreviewActivity open(int position, String... urls) {
        // ossUrl is a file URL to a directory that does not exist on the test JVM; the entries are
        // plain names resolved by the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(urls)))
                .putExtra("ossUrl", "file:///nonexistent/")
                .putExtra("currentPosition", position);
        // setup() runs the activity through create, start and resume, so the pager and its first
        // fragments exist when this returns.
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    private String title(PreviewActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Returns the first fragment that is resumed, has a url argument and has a view attached to a
     * parent, or null if none does; the asserts rely on only the shown page passing this check.
     */
    private Fragment current(PreviewActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && f.getArguments().getString("url") != null
                    && f.getView() != null && f.getView().getParent() != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void swipesThroughImagesFromGivenPosition() {
        PreviewActivity activity = open(1, "a.jpg", "b.jpg", "c.jpg");
        ViewPager pager = activity.findViewById(R.id.vp_content);
        assertEquals(1, pager.getCurrentItem());
        // The title is the 1-based position over the count: item 1 of 3 shows "2/3".
        assertEquals("2/3", title(activity));
        assertEquals("b.jpg", current(activity).getArguments().getString("url"));

        pager.setCurrentItem(2);
        // Runs the work left queued on the paused main looper, so the page change has settled
        // before the title and fragment are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", title(activity));
        assertEquals("c.jpg", current(activity).getArguments().getString("url"));
    }

    @Test
    public void videoEntryShowsPlayer() {
        PreviewActivity activity = open(0, "v.mp4,cover.jpg", "a.jpg");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vv_video).getVisibility());
    }
}
