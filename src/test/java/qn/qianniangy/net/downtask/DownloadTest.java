/*
 * Robolectric tests for file downloads against the "app" test server. A file is added from the
 * repair-video list reached through the "mine" tab. The commands the app sends to DownloadService
 * are delivered by hand to one service instance until its task map is empty. Results are then
 * checked in the download manager's running and finished lists: preview, share, delete, and
 * resuming interrupted downloads whose thread records and partial files the test seeds itself.
 * Rows are built straight from adapters, so each check sees the adapter's current data.
 */
package qn.qianniangy.net.downtask;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import qn.qianniangy.net.PreviewFileActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.downtask.bean.FileInfo;
import qn.qianniangy.net.downtask.bean.ThreadInfo;
import qn.qianniangy.net.downtask.db.ThreadDaoImpl;
import qn.qianniangy.net.downtask.service.DownloadService;
import qn.qianniangy.net.index.ui.IndexActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public ServerRule server = new ServerRule("app");
    private final Application app = RuntimeEnvironment.getApplication();
    private IndexActivity index;

    @Before
    public void openHome() {
        // Grants storage permissions before the screens that write downloads open.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /** Taps the quick action of the "mine" tab with that name and shows the screen it starts. */
    public static <T extends Activity> T mineAction(IndexActivity index, String name) {
        index.findViewById(R.id.rb_nav_user).performClick();
        GridView grid = index.findViewById(R.id.gv_actions);
        // The grid fills once the action list has loaded, so the loop waits for the adapter first.
        ServerRule.await(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Builds each cell from the adapter instead of reading laid-out children, so actions
            // beyond the visible area can still be found and tapped.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (name.contentEquals(((TextView) cell.findViewById(R.id.tv_title)).getText())) {
                cell.performClick();
                return Screens.next(index);
            }
        }
        throw new AssertionError("no action " + name);
    }

    /** Delivers the commands the app sent to DownloadService to one running service, as the system does. */
    private void runService() {
        ServiceController<DownloadService> service = null;
        Intent intent;
        // Drains every queued start intent, giving each a rising start id from 1, just as
        // successive startService calls arrive.
        for (int id = 1; (intent = shadowOf(app).getNextStartedService()) != null; id++) {
            assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
            // The service is created only once, from the first intent; later intents go to the
            // same instance.
            if (service == null) service = Robolectric.buildService(DownloadService.class, intent).create();
            service.withIntent(intent).startCommand(0, id);
        }
        // The test returns only after the service's task map has emptied, which means the
        // downloads have ended.
        ServerRule.await(DownloadService.mTasks::isEmpty);
    }

    private static ListView list(DownloadManageActivity manage, Class<? extends Fragment> page) {
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
            // Finds the list inside the manager fragment of the given class.
            if (page.isInstance(f)) return f.getView().findViewById(R.id.task_list);
        }
        throw new AssertionError(page.getName());
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row, so the row reflects the data at
        // the time of the call.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
    }

    @Test
    public void addedFileDownloadsAndIsListedPreviewedAndDeleted() throws Exception {
        Activity videos = mineAction(index, "维修视频");
        ListView items = ((PullToRefreshListView) videos.findViewById(R.id.pl_data)).getRefreshableView();
        ServerRule.await(() -> items.getAdapter() != null);
        row(items, 0).findViewById(R.id.tv_download).performClick();
        // The toast confirms the task was recorded before the service ran.
        assertEquals("已添加到下载记录", Screens.toast());
        runService();
        // The file is saved under the item's title, not the URL's name guide.pdf, and ends up 20
        // bytes long.
        File file = new File(DownloadService.DOWNLOAD_PATH, "说明书.pdf");
        assertEquals(20, file.length());

        DownloadManageActivity manage = mineAction(index, "下载记录");
        assertEquals(0, list(manage, DownloadTaskFragment.class).getAdapter().getCount());
        ListView done = list(manage, DownloadTaskFinishFragment.class);
        assertEquals(1, done.getAdapter().getCount());
        View row = row(done, 0);
        assertEquals("说明书.pdf", text(row, R.id.tv_name));
        assertTrue(text(row, R.id.tv_downloadsize).startsWith("文件大小:"));
        // Finished rows hide the start/pause control.
        assertEquals(View.GONE, row.findViewById(R.id.tv_start_pause).getVisibility());

        row.findViewById(R.id.tv_preview).performClick();
        PreviewFileActivity preview = Screens.next(manage);
        assertEquals("说明书.pdf", ((TextView) preview.findViewById(R.id.tv_preview_title)).getText().toString());
        assertEquals(1, ((FrameLayout) preview.findViewById(R.id.fl_preview_file)).getChildCount());

        row.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx).performClick();
        // Sharing to WeChat fails in the test environment and shows 分享失败.
        assertEquals("分享失败", Screens.toast());

        // A long press on the row asks for confirmation. Confirming removes the row, the file on
        // disk and the thread record for the URL.
        row.findViewById(R.id.ll_task).performLongClick();
        confirm("确定删除此项任务吗？");
        assertEquals(0, list(manage, DownloadTaskFinishFragment.class).getAdapter().getCount());
        assertFalse(file.exists());
        assertNull(new ThreadDaoImpl(app).getThreadsByUrl(ServerRule.BASE + "/files/guide.pdf"));
        String log = server.requests();
        // The video list is requested without a token, and the file is fetched with a plain GET.
        assertTrue(log, log.contains("GET api/content/list | access-token= | type=college_maintain&pid=0&store_id=1 |"));
        assertTrue(log, log.contains("GET /files/guide.pdf\n"));
    }

    private void interrupted(int id, String name, String file, int length, int written) throws Exception {
        ThreadInfo thread = new ThreadInfo();
        thread.setId(id);
        thread.setTitle(name);
        thread.setUrl(ServerRule.BASE + "/files/" + file);
        thread.setFilelength(length);
        // Seeds state 1, the state these rows show as still downloading.
        thread.setState(1);
        new ThreadDaoImpl(app).insertThread(thread);
        new File(DownloadService.DOWNLOAD_PATH).mkdirs();
        // The partial file holds `written` zero bytes, and the shown progress is written divided
        // by length: 10 of 20 gives 50%.
        Files.write(new File(DownloadService.DOWNLOAD_PATH, name).toPath(), new byte[written]);
    }

    @Test
    public void interruptedDownloadsShowProgressResumeAndAMissingFileWaitsForRetry() throws Exception {
        interrupted(11, "图.jpg", "guide.pdf", 20, 10);
        interrupted(12, "旧版.pdf", "gone.pdf", 20, 5);
        DownloadManageActivity manage = mineAction(index, "下载记录");
        ListView tasks = list(manage, DownloadTaskFragment.class);
        assertEquals(2, tasks.getAdapter().getCount());
        View first = row(tasks, 0);
        assertEquals("已下载50%", text(first, R.id.tv_percentage));
        assertEquals(50, ((ProgressBar) first.findViewById(R.id.pb_progress)).getProgress());
        assertEquals("暂停下载", text(first, R.id.tv_start_pause));

        // Running the service resumes both records. guide.pdf is served, so 图.jpg finishes;
        // gone.pdf is not, so that task stays in the running list.
        runService();
        ServerRule.await(() -> list(manage, DownloadTaskFinishFragment.class).getAdapter().getCount() == 1);
        View picture = row(list(manage, DownloadTaskFinishFragment.class), 0);
        assertEquals("图.jpg", text(picture, R.id.tv_name));
        picture.findViewById(R.id.tv_preview).performClick();
        Intent viewer = shadowOf(manage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertTrue(viewer.getDataString(), viewer.getDataString().startsWith("content://qn.qianniangy.net.fileProvider/"));
        tasks = list(manage, DownloadTaskFragment.class);
        assertEquals(1, tasks.getAdapter().getCount());
        View missing = row(tasks, 0);
        assertEquals("旧版.pdf", text(missing, R.id.tv_name));
        // The missing file's task keeps its 5 of 20 bytes, shown as 25%, and now offers to
        // continue.
        assertEquals("已下载25%", text(missing, R.id.tv_percentage));
        assertEquals("继续下载", text(missing, R.id.tv_start_pause));

        missing.findViewById(R.id.tv_start_pause).performClick();
        // Retrying on a non-WiFi network asks first. Confirming starts the service with
        // ACTION_START for task 12.
        confirm("正在使用非WIFI网络，确定继续下载吗？");
        Intent retry = shadowOf(app).getNextStartedService();
        assertEquals("ACTION_START", retry.getAction());
        assertEquals(12, ((FileInfo) retry.getSerializableExtra("fileInfo")).getId());
        assertTrue(server.requests().contains("GET /files/gone.pdf\n"));
    }
}
