/*
 * Checks the other tabs of the shell against the server's answers, with a fresh shell opened
 * before each test. It covers the meetings list and its login gate; the shop's categories, goods,
 * sort buttons and goods detail; a shop tab built while the network is down; and the mine tab for
 * a user whose binding is null. Shell.last returns the most recent logged request containing a
 * text, which lets the sort checks compare the exact query each button sends.
 */
package qn.qianniangy.net.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qn.qianniangy.net.index.Shell.count;
import static qn.qianniangy.net.index.Shell.last;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.entity.VoUser;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.LoginSmsActivity;
import qn.qianniangy.net.index.ui.fragment.MeetingFragment;
import qn.qianniangy.net.index.ui.fragment.ShopFragmentNew;
import qn.qianniangy.net.index.ui.fragment.UserFragment;
import qn.qianniangy.net.meet.ui.MeetDetailWebActivity;
import qn.qianniangy.net.shop.ui.GoodsDeatilActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    @Rule
    public ServerRule server = new ServerRule("index");
    private IndexActivity shell;

    @Before
    public void openShell() {
        shell = Shell.open(server).get();
    }

    @Test
    public void meetingsTabListsMeetingsAndOpensADetailForALoggedInUser() {
        shell.findViewById(R.id.rb_nav_view).performClick();
        View tab = Shell.tab(shell, MeetingFragment.class).getView();
        LinearLayout first = tab.findViewById(R.id.ll_meet_first);
        // The first meeting is shown in its own layout, apart from the list. Waiting for that
        // layout's single child means the list answer has been bound.
        ServerRule.await(() -> first.getChildCount() == 1);
        assertEquals("春季年会", ((TextView) first.findViewById(R.id.tv_meeting_title)).getText().toString());
        assertEquals("12", ((TextView) first.findViewById(R.id.tv_meeting_bao)).getText().toString());
        ListView others = tab.findViewById(R.id.lv_meet);
        // The other two meetings go to the list view, with id 23 at list position 1.
        assertEquals(2, others.getAdapter().getCount());

        first.getChildAt(0).performClick();
        // Opening a meeting needs a login. The same tap after Screens.login opens the detail with
        // meeting id 21.
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());

        Screens.login();
        first.getChildAt(0).performClick();
        assertEquals("21", Screens.<MeetDetailWebActivity>next(shell).getIntent().getStringExtra("id"));
        others.getAdapter().getView(1, null, others).performClick();
        assertEquals("23", Screens.<MeetDetailWebActivity>next(shell).getIntent().getStringExtra("id"));
    }

    @Test
    public void shopTabShowsCategoriesAndGoodsSortsThemAndOpensAGoods() {
        shell.findViewById(R.id.rb_nav_shop).performClick();
        View tab = Shell.tab(shell, ShopFragmentNew.class).getView();
        RecyclerView goods = tab.findViewById(R.id.rlv_shop_goods);
        // Both the adapter count and the laid-out children are awaited, because the goods name is
        // read from the first child view.
        ServerRule.await(() -> goods.getAdapter().getItemCount() == 2 && goods.getChildCount() == 2);
        // The first load asks for category 1, page 1 with limit 10 and an empty order_by. The
        // token is empty because nobody is logged in.
        assertEquals("GET api/default/get-category-goods-list | access-token= | id=1&order_by=&page=1&limit=10 | files=",
                last(server, "get-category-goods-list"));
        assertEquals("炒锅", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_goods_name)).getText().toString());
        ExpandableListView categories = tab.findViewById(R.id.exp_shop_classify_left);
        assertEquals(2, categories.getExpandableListAdapter().getGroupCount());

        // The price button is tapped twice: the first tap expects price_desc and the second
        // price_asc. The synthesis button then expects an empty order_by. Every tap reloads page 1
        // of category 1.
        String[] taps = {"sale_desc", "price_desc", "price_asc", ""};
        int[] buttons = {R.id.tv_goods_rank_sales, R.id.tv_goods_rank_price, R.id.tv_goods_rank_price, R.id.tv_goods_rank_synthesis};
        for (int i = 0; i < taps.length; i++) {
            int before = count(server, "get-category-goods-list");
            tab.findViewById(buttons[i]).performClick();
            ServerRule.await(() -> count(server, "get-category-goods-list") > before);
            // The last request is passed as the failure message, so a mismatch shows what was
            // actually sent.
            assertTrue(last(server, "goods-list"), last(server, "goods-list").contains("id=1&order_by=" + taps[i] + "&page=1&"));
        }

        // the second category opens on its first sub-category
        int before = count(server, "get-category-goods-list");
        // performItemClick with position 1 and id 1 selects the second group. The expected request
        // id, 21, is that group's first sub-category rather than the group itself.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        ServerRule.await(() -> count(server, "get-category-goods-list") > before);
        assertTrue(last(server, "goods-list"), last(server, "goods-list").contains("id=21&order_by=&page=1&"));

        // The new list must be laid out again before a child row can be handed to the listener.
        ServerRule.await(() -> goods.getChildCount() == 2);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) goods.getAdapter();
        // The quick adapter's own item listener is called directly with row 1, which opens goods
        // 102.
        adapter.getOnItemClickListener().onItemClick(adapter, goods.getChildAt(1), 1);
        assertEquals("102", Screens.<GoodsDeatilActivity>next(shell).getIntent().getStringExtra("id"));
    }

    @Test
    public void shopTabBuiltOfflineLoadsOnceTheNetworkIsBack() {
        ConnectivityManager network = shell.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With a null active network the new shell builds its shop tab offline. The network is
        // restored before the tab is selected, and the wait proves the goods still load once the
        // tab is shown.
        shadowOf(network).setActiveNetworkInfo(null);
        IndexActivity offline = Shell.open(server).get();
        shadowOf(network).setActiveNetworkInfo(online);
        offline.findViewById(R.id.rb_nav_shop).performClick();
        RecyclerView goods = Shell.tab(offline, ShopFragmentNew.class).getView().findViewById(R.id.rlv_shop_goods);
        ServerRule.await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 2);
    }

    @Test
    public void mineTabShowsAUserWithoutABoundMobile() {
        VoUser user = Screens.login();
        // The stored user is saved again with a null binding. The nickname must still appear, so
        // the mine tab has to cope with a missing binding.
        user.setBinding(null);
        UserPrefs.saveObject(UserPrefs.USER_INFO, user);
        shell.findViewById(R.id.rb_nav_user).performClick();
        TextView name = Shell.tab(shell, UserFragment.class).getView().findViewById(R.id.tv_nickname);
        ServerRule.await(() -> "张三".contentEquals(name.getText()));
    }
}
