/*
 * Checks the home tab of the shell against the server's answers. The @Before opens the shell,
 * finds the home fragment's view and its nav grid, then waits until the nav adapter has rows and
 * the banner view exists. It then empties the started-activity queue, so the first start each test
 * sees is the one its own tap causes. The first test reads the shown content and taps through the
 * banner, nav grid, block grid and zone strip, asserting the class and intent extras of each
 * screen started. The second covers nav entries that are refused.
 */
package qn.qianniangy.net.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.ArticleActivity;
import qn.qianniangy.net.index.ui.FeedbackComplaintActivity;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.index.ui.PermissListActivity;
import qn.qianniangy.net.index.ui.QmActivity;
import qn.qianniangy.net.index.ui.SchoolTypeOneActivity;
import qn.qianniangy.net.index.ui.fragment.IndexFragment;
import qn.qianniangy.net.meet.ui.MeetDetailWebActivity;
import qn.qianniangy.net.shop.ui.GoodsDeatilActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Rule
    public ServerRule server = new ServerRule("index");
    private IndexActivity shell;
    private View home;
    private GridView nav;

    @Before
    public void openHome() {
        shell = Shell.open(server).get();
        home = Shell.tab(shell, IndexFragment.class).getView();
        nav = home.findViewById(R.id.gv_nav);
        // Both conditions must hold. The nav rows and the banner view appear only once the
        // home-page answer is bound, and the first test reads counts and taps the banner first.
        // Without this wait those reads would race the response.
        ServerRule.await(() -> nav.getAdapter().getCount() > 0 && home.findViewById(R.id.iv_banner_content) != null);
        shadowOf(shell).clearNextStartedActivities(); // the guide, which ShellTest covers
    }

    /**
     * Clicks the view and takes the next started screen through Screens.next. It fails unless that
     * screen's class equals type exactly, so a subclass would fail too. The screen is returned so
     * callers can read its intent extras.
     */
    private <T extends Activity> T opens(View tap, Class<T> type) {
        tap.performClick();
        T screen = Screens.next(shell);
        assertEquals(type, screen.getClass());
        return screen;
    }

    /**
     * Builds the row for a position straight from the adapter with no convertView. A row can
     * therefore be tapped whether or not the grid has laid it out.
     */
    private View navItem(int position) {
        return nav.getAdapter().getView(position, null, nav);
    }

    @Test
    public void homeShowsTheServersContentAndEachTapOpensItsTarget() {
        assertEquals("网点开放时间调整", ((TextView) home.findViewById(R.id.tv_news)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_news_count)).getText().toString());
        // Eight entries: positions 0 to 5 each open a screen in this test, and positions 6 and 7
        // are the refused cases in the next one.
        assertEquals(8, nav.getAdapter().getCount());
        assertEquals("公司动态", ((TextView) navItem(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((GridView) home.findViewById(R.id.gv_info)).getAdapter().getCount());
        assertEquals("限时活动", ((TextView) home.findViewById(R.id.tv_block_name)).getText().toString());
        assertEquals(1, ((GridView) home.findViewById(R.id.gv_video)).getAdapter().getCount());

        WebActivity web = opens(home.findViewById(R.id.iv_banner_content), WebActivity.class);
        assertEquals(ServerRule.BASE + "/files/act.html", web.getIntent().getStringExtra("url"));
        assertEquals("公司动态", opens(navItem(0), ArticleActivity.class).getIntent().getStringExtra("title"));
        assertEquals("31", opens(navItem(1), GoodsDeatilActivity.class).getIntent().getStringExtra("id"));
        opens(navItem(2), SchoolTypeOneActivity.class);
        assertEquals("41", opens(navItem(3), MeetDetailWebActivity.class).getIntent().getStringExtra("id"));
        opens(navItem(4), FeedbackComplaintActivity.class);
        // Only the presence of a clientId parameter in the URL is checked, not its value.
        assertTrue(opens(navItem(5), QmActivity.class).getIntent().getStringExtra("url").contains("&clientId="));

        GridView block = home.findViewById(R.id.gv_block);
        // The block grid is driven through the grid's own item click, at position 0 with id 0,
        // rather than a click on the row.
        block.performItemClick(block.getAdapter().getView(0, null, block), 0, 0);
        assertEquals("32", Screens.<GoodsDeatilActivity>next(shell).getIntent().getStringExtra("id"));

        GridView zones = home.findViewById(R.id.gv_permiss);
        assertEquals(View.VISIBLE, zones.getVisibility());
        View zone = zones.getAdapter().getView(0, null, zones);
        assertEquals("专区", ((TextView) zone.findViewById(R.id.tv_permiss)).getText().toString());
        ViewGroup strip = zone.findViewById(R.id.ll_zhuanqu);
        // The strip's first child shows a toast instead of opening the list. The second opens the
        // list with id 62 and its title.
        strip.getChildAt(0).performClick();
        assertEquals("您需要先购买才能查看", Screens.toast());
        PermissListActivity bought = opens(strip.getChildAt(1), PermissListActivity.class);
        assertEquals("62", bought.getIntent().getStringExtra("id"));
        assertEquals("课程", bought.getIntent().getStringExtra("title"));
    }

    @Test
    public void targetsWithoutTheirParametersOrLoginAreRefused() {
        // Entry 6 lacks a parameter the target needs. The tap shows a toast naming it, and the
        // null next-started check proves nothing was started. Entry 7 needs a login, and with no
        // login done in this test the tap opens the SMS login.
        navItem(6).performClick();
        assertEquals("参数异常：gId", Screens.toast());
        assertNull(shadowOf(shell).getNextStartedActivity());
        opens(navItem(7), LoginSmsActivity.class);
    }
}
