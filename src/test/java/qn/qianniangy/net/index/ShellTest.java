/*
 * Tests the home shell from start-up through navigation. The shell opens on the home page, stores
 * the regions it fetches in the region database, and switches among five tabs, each tap causing
 * that tab's load request. The tests also cover the guide screen, which the shell starts on the
 * first open and again after the server's guide list changes, but not when the list is unchanged.
 * They also cover the cart badge for a logged-in user and the floating service button, whose hub
 * opens two services only for a logged-in user. Checks read the UI, the region database or the
 * server's request log.
 */
package qn.qianniangy.net.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qn.qianniangy.net.index.Shell.count;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.db.DBRegionHelper;
import cn.melvalix.library.db.Region;
import cn.melvalix.library.network.UserPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import qn.qianniangy.net.DeviceActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.CleaningActivity;
import qn.qianniangy.net.index.ui.GuideActivity;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.index.ui.QmActivity;
import qn.qianniangy.net.index.ui.ServerActivity;
import qn.qianniangy.net.index.ui.fragment.IndexFragment;
import qn.qianniangy.net.index.ui.fragment.ShopFragmentNew;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    @Rule
    public ServerRule server = new ServerRule("index");

    @Test
    public void shellOpensOnHomeStoresRegionsAndSwitchesAmongItsFiveTabs() {
        IndexActivity shell = Shell.open(server).get();
        // Region rows become readable only after the area-list answer is processed, so the test
        // waits for the district under pid 1101 before reading the database.
        ServerRule.await(() -> DBRegionHelper.queryRegionListByPid("1101").size() == 1);
        assertEquals(View.VISIBLE, shell.findViewById(R.id.rl_main).getVisibility());
        ViewPager pages = shell.findViewById(R.id.vp_content);
        assertEquals(0, pages.getCurrentItem());
        // The selected tab's label is drawn in #FF4826, and the loop below checks the same color
        // after each switch.
        assertEquals(Color.parseColor("#FF4826"), ((TextView) shell.findViewById(R.id.rb_nav_index)).getCurrentTextColor());
        Region district = DBRegionHelper.queryRegionListByPid("1101").get(0);
        assertEquals("东城区", district.getName());
        assertEquals("3", district.getLevel());
        assertEquals("1", DBRegionHelper.queryRegionListByPid("0").get(0).getLevel());
        // With no user logged in, the shell makes no cart request.
        assertEquals(0, count(server, "api/cart/list"));

        // Tabs are tapped in pager order starting from the second page and ending back on home.
        // After tapping tabs[i] the pager sits at (i + 1) % 5, so for i = 4 (home) it is at 0.
        int[] tabs = {R.id.rb_nav_view, R.id.rb_nav_shop, R.id.rb_nav_message, R.id.rb_nav_user, R.id.rb_nav_index};
        String[] loads = {"api/meet/bao-ming/get-meeting-list", "api/default/get-category-list", "api/msg-reminder/index",
                "api/ysxapp/module-config", "api/default/new-index-data"};
        for (int i = 0; i < tabs.length; i++) {
            String load = loads[i];
            // Counting before each tap lets the wait demand a new request, so home's reload at i =
            // 4 is detected even though home already loaded at start-up.
            int before = count(server, load);
            shell.findViewById(tabs[i]).performClick();
            ServerRule.await(() -> count(server, load) > before);
            assertEquals((i + 1) % 5, pages.getCurrentItem());
            assertEquals(Color.parseColor("#FF4826"), ((TextView) shell.findViewById(tabs[i])).getCurrentTextColor());
        }
    }

    @Test
    public void shellStillOpensWhenTheGuideRequestIsRefused() {
        // Deleting the guide's JSON makes the server refuse that request. The shell must still
        // show its main layout and start nothing.
        new File(server.data, "api/foot/open-image.json").delete();
        IndexActivity shell = Shell.open(server).get();
        assertEquals(View.VISIBLE, shell.findViewById(R.id.rl_main).getVisibility());
        assertNull(shadowOf(shell).getNextStartedActivity());
    }

    @Test
    public void cartBadgeShowsTheSumOfTheCartForALoggedInUser() {
        Screens.login();
        IndexActivity shell = Shell.open(server).get();
        // Exactly one cart request with tok7 is made. The total 5 then appears on the badge of
        // both the home tab and the shop tab.
        ServerRule.await(() -> count(server, "GET api/cart/list | access-token=tok7") == 1);
        ServerRule.await(() -> "5".contentEquals(badge(Shell.tab(shell, IndexFragment.class).getView()).getText()));
        assertEquals(View.VISIBLE, badge(Shell.tab(shell, IndexFragment.class).getView()).getVisibility());
        assertEquals("5", badge(Shell.tab(shell, ShopFragmentNew.class).getView()).getText().toString());
    }

    private static TextView badge(View tab) {
        return tab.findViewById(R.id.tv_buycar_count);
    }

    @Test
    public void guideShowsTheServersImagesUntilTheListChangesAndSkipClosesIt() throws Exception {
        ActivityController<IndexActivity> shell = Shell.open(server);
        GuideActivity guide = Screens.next(shell.get());
        // The guide downloads both images from the server's files path before its pager is
        // checked.
        ServerRule.await(() -> count(server, "GET /files/g1.png") == 1 && count(server, "GET /files/g2.png") == 1);
        ViewPager pages = guide.findViewById(R.id.vp_content);
        assertEquals(2, pages.getAdapter().getCount());
        // The saved value joins, for each image, a leading field, its URL and its page_url (the
        // trailing a and b). This is what the later opens compare with the new list.
        assertEquals("1" + ServerRule.BASE + "/files/g1.pnga2" + ServerRule.BASE + "/files/g2.pngb", UserPrefs.getPrefsValue("guide"));

        // the second page opens the shop tab of the open shell
        pages.setCurrentItem(1);
        // Tapping the second page's image starts the shell with tabIndex 2. Delivering that intent
        // through newIntent moves the open shell to the shop tab and causes its first category
        // load.
        pages.getChildAt(1).findViewById(R.id.iv_guide).performClick();
        Intent shop = shadowOf(guide).getNextStartedActivity();
        assertEquals(2, shop.getIntExtra("tabIndex", -1));
        shell.newIntent(shop);
        assertEquals(2, ((ViewPager) shell.get().findViewById(R.id.vp_content)).getCurrentItem());
        ServerRule.await(() -> count(server, "api/default/get-category-list") == 1);

        guide.findViewById(R.id.tv_jump).performClick();
        assertTrue(guide.isFinishing());

        // Reopening with the same list starts no guide. The application's queue is read because
        // the reopened shell is not kept.
        Shell.open(server);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        File list = new File(server.data, "api/foot/open-image.json");
        // Changing only the second image's page_url from b to c is enough for the next open to
        // start the guide again.
        Files.write(list.toPath(), new String(Files.readAllBytes(list.toPath()), "UTF-8").replace("\"page_url\":\"b\"", "\"page_url\":\"c\"").getBytes("UTF-8"));
        Shell.open(server);
        assertEquals(GuideActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceButtonOpensTheHubWithItsHoursAndItsThreeServices() {
        IndexActivity shell = Shell.open(server).get();
        View button = shell.findViewById(R.id.iv_server);
        // The floating button is pressed with dispatched touch events: a down, then an up 50 ms
        // later, both at (5, 5).
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ServerActivity hub = Screens.next(shell);
        TextView hours = hub.findViewById(R.id.tv_server_time);
        ServerRule.await(() -> hours.getText().length() > 0);
        // The hours and the text come from the config answer, fetched once by POST. The hours
        // arrive as two lines joined by a newline.
        assertEquals("夏季 8:00-18:00\n冬季 9:00-17:00", hours.getText().toString());
        assertEquals("节假日照常服务", ((TextView) hub.findViewById(R.id.tv_server_text)).getText().toString());
        assertEquals(1, count(server, "POST api/device_repair/order/config"));

        // The chat entry opens without a login, and its web view loads a URL containing
        // wapchat.html.
        hub.findViewById(R.id.tv_kefu).performClick();
        QmActivity chat = Screens.next(hub);
        assertTrue(shadowOf((android.webkit.WebView) chat.findViewById(R.id.webview)).getLastLoadedUrl().contains("wapchat.html"));

        // With no user, both service entries start the SMS login. After Screens.login the same
        // taps open the device and cleaning screens, which stay open.
        hub.findViewById(R.id.tv_sbwx).performClick();
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.tv_kefu_qxwb).performClick();
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        Screens.login();
        hub.findViewById(R.id.tv_sbwx).performClick();
        assertFalse(Screens.<DeviceActivity>next(hub).isFinishing());
        hub.findViewById(R.id.tv_kefu_qxwb).performClick();
        assertFalse(Screens.<CleaningActivity>next(hub).isFinishing());
    }
}
