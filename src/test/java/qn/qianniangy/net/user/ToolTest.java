package qn.qianniangy.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.melvalix.library.baseui.preview.PreviewActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.downtask.bean.ThreadInfo;
import qn.qianniangy.net.downtask.db.ThreadDaoImpl;
import qn.qianniangy.net.downtask.service.DownloadService;
import qn.qianniangy.net.user.ui.ManageActivity;
import qn.qianniangy.net.user.ui.ToolListActivity;
import qn.qianniangy.net.user.ui.ToolTypeActivity;
import qn.qianniangy.net.user.ui.ToolTypeNextActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ToolTest {
    @Rule
    public ServerRule server = new ServerRule("user/tool");

    @Test
    public void toolsAreBrowsedByTypeThenOpenedDownloadedAndShared() throws Exception {
        // Stores the user whose access token tok7 the request-log checks below expect in each
        // query.
        Screens.login();
        ManageActivity manage = Mine.manage(server);
        Mine.tap(Mine.manageGrid(manage), "营销物料");
        ToolTypeActivity types = Mine.next(manage);
        ListView typeRows = Mine.list(types.getWindow().getDecorView());
        // The adapter's count includes footer rows, so they are subtracted; the data folder's type
        // list gives two real rows.
        assertEquals(2, typeRows.getAdapter().getCount() - typeRows.getFooterViewsCount());

        // A type with sub-types opens the next level, which shows them and the type's own tools.
        Mine.row(typeRows, 0).performClick();
        ToolTypeNextActivity next = Mine.next(types);
        AdapterView<?> subTypes = next.findViewById(R.id.gv_type);
        ListView nextTools = next.findViewById(R.id.lv_content);
        ServerRule.await(() -> subTypes.getAdapter() != null && nextTools.getAdapter() != null);
        assertTrue(Mine.log(server).contains("GET api/tool/tool-list | access-token=tok7 | type_id=1 |"));

        // A type without sub-types opens its tool list.
        Files.write(new File(server.data, "api/tool/tool-type-list.json").toPath(), "{\"code\":0,\"msg\":\"ok\",\"data\":{\"data\":[]}}".getBytes());
        Mine.row(subTypes, 1).performClick();
        ToolListActivity tools = Mine.next(next);
        assertTrue(Mine.log(server).contains("GET api/tool/tool-type-list | access-token=tok7 | p_id=2 |"));
        ListView rows = Mine.list(tools.getWindow().getDecorView());

        Mine.row(rows, 0).performClick();
        Intent preview = Mine.started(tools);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // ServerRule replaces the default address in the JSON answers with BASE, so the expected
        // poster URL is built from BASE too.
        assertEquals(ServerRule.BASE + "/files/poster.jpg", preview.getStringArrayListExtra("urls").get(0));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Mine.row(rows, 0).findViewById(R.id.tv_download).performClick();
        assertEquals("已添加到下载记录", Screens.toast());
        Intent download = shadowOf(tools).getNextStartedService();
        // Robolectric does not run a started service on its own: the captured intent is built into
        // the service and delivered with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        ServerRule.await(() -> !new ThreadDaoImpl(app).getFinishThreads().isEmpty());
        List<ThreadInfo> done = new ThreadDaoImpl(app).getFinishThreads();
        assertEquals("春季海报.jpg", done.get(0).getTitle());
        // Compares the saved file byte for byte with the text jpg, so a partial or wrong download
        // fails here.
        assertEquals("jpg", new String(Files.readAllBytes(new File(DownloadService.DOWNLOAD_PATH, "春季海报.jpg").toPath())));

        // The row hides its share button; its handler still hands the link to the share SDK, which refuses it here (no WeChat).
        View share = Mine.row(rows, 0).findViewById(R.id.tv_share);
        assertEquals(View.GONE, share.getVisibility());
        // The click still runs the button's handler although the view is gone, and that handler
        // opens the share dialog used next.
        share.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx).performClick();
        ServerRule.await(() -> "分享失败".equals(Screens.toast()));
    }
}
