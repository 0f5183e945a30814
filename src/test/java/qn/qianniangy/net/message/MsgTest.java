/*
 * Robolectric tests of the message tab and the per-type message list against the "index" server
 * data. They use Shell.count on the request log to prove which calls each tap makes: marking a
 * type read, reloading the summary, paging and clearing all. The second test swaps the page
 * response for an error to show that a failed load-more retries the same page.
 */
package qn.qianniangy.net.message;

import static org.junit.Assert.assertEquals;
import static qn.qianniangy.net.index.Shell.count;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.Touch;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.Shell;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.fragment.MsgFragment;
import qn.qianniangy.net.message.ui.MsgListActivity;
import qn.qianniangy.net.shop.ui.OrderActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class MsgTest {
    @Rule
    public ServerRule server = new ServerRule("index");

    /**
     * Reads a label's text from any view, either a row built by an adapter or an activity's decor
     * view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesTabMarksATypeReadOpensItsPagedListAndClearsAll() {
        // Logging in first makes every logged request carry the access token the assertions match.
        Screens.login();
        IndexActivity shell = Shell.open(server).get();
        shell.findViewById(R.id.rb_nav_message).performClick();
        View tab = Shell.tab(shell, MsgFragment.class).getView();
        ListView flow = tab.findViewById(R.id.lv_msg_flow);
        ServerRule.await(() -> flow.getAdapter().getCount() == 1);
        GridView top = tab.findViewById(R.id.gv_msg_top);
        assertEquals(2, top.getAdapter().getCount());
        // getView builds a row straight from the adapter, so it can be read before the grid lays
        // out any rows.
        assertEquals("系统通知", text(top.getAdapter().getView(0, null, top), R.id.tv_title));
        View row = flow.getAdapter().getView(0, null, flow);
        assertEquals("您的订单已发货", text(row, R.id.tv_title));
        assertEquals("99+", text(row, R.id.tv_msg_count));

        row.performClick();
        // Tapping a type marks it read and reloads the summary, the second index request.
        ServerRule.await(() -> count(server, "api/msg-reminder/index") == 2);
        assertEquals(1, count(server, "GET api/msg-reminder/read-log | access-token=tok7 | type=3 |"));
        MsgListActivity list = Screens.next(shell);
        assertEquals("订单消息", text(list.getWindow().getDecorView(), R.id.tv_title));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pl_data)).getRefreshableView();
        ServerRule.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2 && rows.getChildCount() > 0);
        assertEquals(1, count(server, "GET api/msg-reminder/one-index | access-token=tok7 | page=1&type=3 |"));
        assertEquals("新订单", text(rows.getChildAt(0), R.id.tv_title));

        // the second page brings the list to row_count (4): no more pages, a footer says so
        Touch.drag(list.findViewById(R.id.pl_data), 600, 200);
        // The adapter count includes the end footer, hence 4 + 1.
        ServerRule.await(() -> count(server, "page=2&type=3") == 1 && rows.getAdapter().getCount() == 4 + 1);

        // an order reminder opens the orders to take
        rows.getAdapter().getView(0, null, rows).performClick();
        // The default -1 makes a missing defaultTab extra fail this check.
        assertEquals(3, Screens.<OrderActivity>next(list).getIntent().getIntExtra("defaultTab", -1));

        tab.findViewById(R.id.tv_clear).performClick();
        // Clearing posts one request and reloads the summary a third time.
        ServerRule.await(() -> count(server, "api/msg-reminder/index") == 3);
        assertEquals(1, count(server, "POST api/msg-reminder/clear-read-all | access-token=tok7 |"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        Screens.login();
        // Opened directly for type 3, as the message tab opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class).putExtra("type", 3);
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, intent).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pl_data)).getRefreshableView();
        ServerRule.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2 && rows.getChildCount() > 0);

        File page = new File(server.data, "api/msg-reminder/one-index.json");
        // The original page bytes are kept so the file can be restored after the error.
        byte[] json = Files.readAllBytes(page.toPath());
        // A body with code 1 makes the load fail, and its msg is shown as a toast.
        Files.write(page.toPath(), "{\"code\":1,\"msg\":\"网络错误\"}".getBytes(StandardCharsets.UTF_8));
        Touch.drag(list.findViewById(R.id.pl_data), 600, 200);
        ServerRule.await(() -> "网络错误".equals(Screens.toast()));
        assertEquals(1, count(server, "page=2&type=3"));

        Files.write(page.toPath(), json);
        Touch.drag(list.findViewById(R.id.pl_data), 600, 200);
        // After the file is restored, the next drag asks for page 2 again, so the failure did not
        // advance the page counter; the list then reaches four rows plus the footer.
        ServerRule.await(() -> count(server, "page=2&type=3") == 2 && rows.getAdapter().getCount() == 4 + 1);
    }
}
