/*
 * Launches the app the way the system launcher would and follows the start screen into the home
 * screen, against the ServerRule set "app". launch resolves the package's launch intent, builds
 * that activity and waits for it to finish, after which tests read the intent it started. The
 * other tests cover a missing start-image answer and the push receiver's handling of a clicked
 * message and a failed register command.
 */
package qn.qianniangy.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import cn.melvalix.library.baseui.basic.WebActivity;
import qn.qianniangy.net.entity.VoStart;
import qn.qianniangy.net.index.ui.IndexActivity;
import server.Screens;
import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule server = new ServerRule("app");
    private final Application app = RuntimeEnvironment.getApplication();

    private StartActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest must name StartActivity as the launcher entry.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // Waiting until it finishes means the next started activity has been recorded before the
        // tests read it.
        ServerRule.await(start::isFinishing);
        return start;
    }

    @Test
    public void launcherFetchesStartImageAndHomeOpensItsPage() throws Exception {
        StartActivity start = launch();
        Intent home = shadowOf(start).peekNextStartedActivity();
        // The start-image answer is passed on as a VoStart extra named startInfo, whose title
        // comes from the served data.
        assertEquals("活动", ((VoStart) home.getSerializableExtra("startInfo")).getTitle());
        IndexActivity index = Screens.next(start);
        // Home opens the start page on its own, possibly after a delay, so the test waits until it
        // starts an activity.
        ServerRule.await(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent page = shadowOf(index).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The page is the served a.html under BASE + "/files/", opened in WebActivity.
        assertEquals(ServerRule.BASE + "/files/a.html", page.getStringExtra("url"));
        // The start-image request is sent with an empty token and type=1.
        assertTrue(server.requests(), server.requests().contains("GET api/foot/start-image | access-token= | type=1 |"));
    }

    @Test
    public void errorAnswerStillOpensHomeWithoutStartPage() throws Exception {
        // Removing the answer file for this path takes away the server's answer; the launch must
        // still reach home, with no startInfo extra.
        new File(server.data, "api/foot/start-image.json").delete();
        StartActivity start = launch();
        Intent home = shadowOf(start).peekNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertNull(home.getSerializableExtra("startInfo"));
    }

    @Test
    public void pushReceiverOpensAClickedMessageAndPassesARegisterResultOn() {
        MiPushMessage clicked = new MiPushMessage();
        // Marked as notified, with an empty JSON object in its ext extra.
        clicked.setNotified(true);
        clicked.getExtra().put("ext", "{}");
        // Sent on the action the push receiver handles; idle delivers the broadcast on the main
        // looper before the toast is read.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra(PushMessageReceiver.EXTRA_MESSAGE, clicked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("打开消息", Screens.toast());
        // a failed one: an id would go on to the IM SDK, whose native code the JVM lacks
        MiPushCommandMessage register = new MiPushCommandMessage("register", null, 1, "timeout");
        // Sent on the error action; the token manager then logs that it has no token, which is the
        // first log under its tag.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.ERROR").putExtra(PushMessageReceiver.EXTRA_MESSAGE, register));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("setPushTokenToTIM: no token", ShadowLog.getLogsForTag("ThirdPushTokenMgr").get(0).msg);
    }
}
