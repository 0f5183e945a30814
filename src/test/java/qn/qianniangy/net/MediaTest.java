/*
 * Drives media flows from the home screen against the ServerRule set "app". The audio test
 * registers a one-second clip with the media player shadow, opens the video list through
 * mineAction, taps an item, and waits for playback to end and a progress report to be logged. The
 * picture test logs in, opens the feedback screen and taps the grid's add cell to get the picker
 * request. It then runs the picker to return nine pictures, feeds the result back, and checks a
 * delete broadcast and the selection passed on the next tap.
 */
package qn.qianniangy.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import qn.qianniangy.net.index.ui.IndexActivity;
import server.Screens;
import server.ServerRule;

import static qn.qianniangy.net.downtask.DownloadTest.mineAction;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    @Rule
    public ServerRule server = new ServerRule("app");

    /**
     * Turns the checked IOException from requests() into an AssertionError, so log() can be used
     * inside expressions without a throws clause.
     */
    private String log() {
        try {
            return server.requests();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void audioItemPlaysAndReportsListenedProgress() throws Exception {
        String url = ServerRule.BASE + "/files/talk.mp3";
        // The shadow player knows only registered sources; this entry gives the URL a 1000 ms
        // duration and no preparation delay, which the screen shows as end time 00:01.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity videos = mineAction(Robolectric.buildActivity(IndexActivity.class).setup().get(), "维修视频");
        ListView items = ((PullToRefreshListView) videos.findViewById(R.id.pl_data)).getRefreshableView();
        // The adapter is set only after the list answer arrives; tapping before then would find no
        // rows.
        ServerRule.await(() -> items.getAdapter() != null);
        // Builds row 1's view and clicks it, which starts the audio screen that Screens.next
        // returns.
        items.getAdapter().getView(1, null, items).performClick();
        AudioActivity audio = Screens.next(videos);
        assertEquals("00:01", text(audio, R.id.tv_endtime));
        assertEquals("暂停", text(audio, R.id.btn_play));
        // Waits until the button text has changed to "播放" and a report with process=99 or
        // process=100 through 109 followed by " |" is logged.
        ServerRule.await(() -> text(audio, R.id.btn_play).equals("播放") && log().matches("(?s).*process=(99|10\\d) \\|.*"));
        // The first report has process=0 and an empty token, since no user is logged in for this
        // test.
        assertTrue(log(), log().contains("GET api/content/read | access-token= | type=college_maintain&id=6&process=0 |"));
    }

    private static List<LocalMedia> pictures(int count) {
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            LocalMedia media = new LocalMedia();
            media.setPath("/sdcard/DCIM/p" + i + ".jpg");
            media.setMimeType("image/jpeg");
            list.add(media);
        }
        return list;
    }

    /** Taps the grid's last cell, the add cell, and returns the picker request it makes. */
    private static ShadowActivity.IntentForResult tapAdd(Activity caller, RecyclerView grid) {
        // Waits until every adapter item has a laid-out child, so the last child is the add cell.
        ServerRule.await(() -> grid.getChildCount() == grid.getAdapter().getItemCount());
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // The add cell must start the picker for a result with request code 188.
        assertEquals(188, request.requestCode);
        return request;
    }

    @Test
    public void picturesPickedReturnToTheCallersGridUpToItsLimit() {
        Screens.login();
        Activity feedback = mineAction(Robolectric.buildActivity(IndexActivity.class).setup().get(), "投诉反馈");
        RecyclerView grid = feedback.findViewById(R.id.gv_data);
        // A fresh grid holds only the add cell.
        assertEquals(1, grid.getAdapter().getItemCount());

        ShadowActivity.IntentForResult request = tapAdd(feedback, grid);
        // The picker is built from the very intent the grid sent, so it gets the caller's
        // selection settings.
        PictureSelectActivity picker = Robolectric.buildActivity(PictureSelectActivity.class, request.intent).setup().get();
        picker.findViewById(R.id.tv_picture_album).performClick();
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        PictureSelectionConfig.listener.onResult(pictures(9)); // what the gallery hands back on "done"
        // Handing back the result finishes the picker, leaving its result code and intent to be
        // delivered.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result to the feedback screen the way onActivityResult would
        // receive it.
        shadowOf(feedback).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Nine items are nine pictures: at the limit the add cell is gone.
        assertEquals(9, grid.getAdapter().getItemCount());

        // The picture library's delete-preview broadcast for position 0 removes the first picture,
        // and the screen confirms with a toast.
        BroadcastManager.getInstance(feedback).action("com.luck.picture.lib.action.delete_preview_position").put("position", 0).broadcast();
        ServerRule.await(() -> "删除成功".equals(Screens.toast()));
        // Still nine items: eight pictures plus the add cell, which comes back once the grid is
        // below its limit.
        assertEquals(9, grid.getAdapter().getItemCount());
        // The next picker request carries the eight remaining pictures as selectionData.
        assertEquals(8, tapAdd(feedback, grid).intent.getParcelableArrayListExtra("selectionData").size());
    }
}
