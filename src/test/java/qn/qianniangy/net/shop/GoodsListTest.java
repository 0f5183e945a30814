/*
 * Tests the goods grid and the search screen, which share the goods activity, under Robolectric
 * against the canned "shop" server. One test enters through the home nav grid and checks category
 * listing, the sort requests and opening a detail. The others enter through the shop tab's search
 * or a direct build with "isSearch". They cover suggestions from typed text, keyword search and
 * the search-history tags. History is stored in a database, so it is wiped before each test.
 */
package qn.qianniangy.net.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.melvalix.library.baseui.basic.BaseDialog;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshGridView;
import cn.melvalix.library.db.DBSearchHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.fragment.ShopFragmentNew;
import qn.qianniangy.net.shop.ui.GoodsActivity;
import server.ServerRule;
import server.Screens;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
    @Rule
    public ServerRule server = new ServerRule("shop");

    @Before
    public void noHistory() {
        // Clears stored search words so each test starts with no history tags.
        DBSearchHelper.deleteAll();
    }

    private static GridView grid(GoodsActivity goods) {
        // The grid sits inside a pull-to-refresh wrapper, so the inner refreshable view holds the
        // adapter.
        return ((PullToRefreshGridView) goods.findViewById(R.id.pgv_data)).getRefreshableView();
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString();
    }

    /** The words shown as search history tags. */
    private static String history(GoodsActivity search) {
        // Joins each tag's keyword with spaces and trims the result, giving "" when there are no
        // tags.
        ViewGroup tags = search.findViewById(R.id.tagflow_history);
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            words.append(((TextView) tags.getChildAt(i).findViewById(R.id.tv_keyword)).getText()).append(' ');
        }
        return words.toString().trim();
    }

    /** The search screen once the goods catalogue is cached. */
    private static GoodsActivity ready(GoodsActivity search) {
        ServerRule.await(() -> search.findViewById(R.id.ll_header_search).getVisibility() == View.VISIBLE);
        return search;
    }

    @Test
    public void homeNavOpensCategoryGridThatSortsAndOpensDetail() throws Exception {
        IndexActivity shell = Robolectric.buildActivity(IndexActivity.class).setup().get();
        GridView nav = shell.findViewById(R.id.gv_nav);
        // The home nav grid needs its one category before it can be tapped.
        ServerRule.await(() -> nav.getAdapter().getCount() == 1);
        Shop.row(nav, 0).performClick();
        GoodsActivity goods = Screens.next(shell);
        ServerRule.await(() -> grid(goods).getAdapter().getCount() == 2);
        assertEquals("护肤", ((TextView) goods.findViewById(R.id.tv_title)).getText());
        View first = Shop.row(grid(goods), 0);
        assertEquals("面霜", name(first));
        assertEquals("12.50", ((TextView) first.findViewById(R.id.tv_goods_price)).getText());

        // 销量 goes ascending then descending, 价格 descending then ascending, 综合 back to 0
        int[] taps = {R.id.tv_xiaoliang, R.id.tv_xiaoliang, R.id.tv_jiage, R.id.tv_jiage, R.id.tv_zonghe};
        // Each entry is the sort code expected after the matching tap in taps.
        int[] sorts = {1, 2, 4, 3, 0};
        for (int i = 0; i < taps.length; i++) {
            goods.findViewById(taps[i]).performClick();
            // The grid's first load was goods-list request 1, so tap i must bring the count to i +
            // 2 before checking that request's sort.
            int n = i + 2;
            ServerRule.await(() -> Shop.count(server, "goods-list") == n);
            // No one is logged in, so access-token is sent empty.
            assertTrue(server.requests(), Shop.last(server, "GET api/default/goods-list | access-token= | cat_id=5&sort=" + sorts[i] + "&page=1"));
        }

        // The row view taken before sorting still opens the detail of goods id 1.
        first.performClick();
        Screens.next(goods);
        Shop.await(server, "GET api/default/goods | access-token= | id=1 |");
    }

    @Test
    public void searchFromShopTabSuggestsFindsAndKeepsTheWord() throws Exception {
        IndexActivity shell = Robolectric.buildActivity(IndexActivity.class).setup().get();
        shell.findViewById(R.id.rb_nav_shop).performClick();
        View tab = null;
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopFragmentNew) tab = f.getView();
        }
        tab.findViewById(R.id.tv_search).performClick();
        GoodsActivity search = ready(Screens.next(shell));
        // Opening search fetches the full goods list, and the wait in ready covers that load.
        assertTrue(server.requests(), Shop.sent(server, "GET api/default/all-goods-list"));
        EditText box = search.findViewById(R.id.edit_search);
        // Typing shows the suggestion panel, which lists the matching names "精华" and "精华液".
        box.setText("精华");
        ListView suggestions = search.findViewById(R.id.lv_search);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search).getVisibility());
        assertEquals("精华 精华液", name(Shop.row(suggestions, 0)) + " " + name(Shop.row(suggestions, 1)));

        // Searching sends the keyword with sort 0 and page 1, shows one result and adds the word
        // to history.
        search.findViewById(R.id.tv_search).performClick();
        ServerRule.await(() -> grid(search).getAdapter().getCount() == 1);
        assertEquals("精华液", name(Shop.row(grid(search), 0)));
        assertTrue(server.requests(), Shop.sent(server, "GET api/default/search | access-token= | keyword=精华&sort=0&page=1 |"));
        assertEquals("精华", history(search));

        // the next visit shows the word, and a suggestion opens its goods
        search.finish();
        tab.findViewById(R.id.tv_search).performClick();
        GoodsActivity again = ready(Screens.next(shell));
        assertEquals("精华", history(again));
        ((EditText) again.findViewById(R.id.edit_search)).setText("液");
        Shop.row(again.findViewById(R.id.lv_search), 0).performClick();
        Screens.next(again);
        Shop.await(server, "GET api/default/goods | access-token= | id=3 |");
        assertEquals("精华液 精华", history(again));
    }

    @Test
    public void historyHoldsEachWordOnceReplaysAndClears() throws Exception {
        // the search screen as the shop tab's search opens it (see the test above)
        GoodsActivity search = ready(Robolectric.buildActivity(GoodsActivity.class,
                new Intent().putExtra("isSearch", true)).setup().get());
        EditText box = search.findViewById(R.id.edit_search);
        // Searching with an empty box sends no search request.
        search.findViewById(R.id.tv_search).performClick();
        assertFalse(server.requests(), Shop.sent(server, "api/default/search"));
        // The repeated word does not appear twice. It moves to the front, giving "面霜 精华".
        for (String word : new String[]{"面霜", "精华", "面霜"}) {
            box.setText(word);
            search.findViewById(R.id.tv_search).performClick();
        }
        assertEquals("面霜 精华", history(search));

        box.setText("");
        ((ViewGroup) search.findViewById(R.id.tagflow_history)).getChildAt(1).performClick();
        assertEquals("精华", box.getText().toString());
        assertEquals("精华 面霜", history(search));
        ServerRule.await(() -> Shop.last(server, "GET api/default/search | access-token= | keyword=精华&sort=0&page=1"));

        // Clearing asks for confirmation first, and confirming leaves no tags.
        search.findViewById(R.id.tv_clear).performClick();
        assertEquals("确定删除全部搜索历史吗？", ((TextView) BaseDialog.mDialogConfirm.findViewById(R.id.tv_dialog_msg)).getText());
        BaseDialog.mDialogConfirm.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("", history(search));
    }
}
