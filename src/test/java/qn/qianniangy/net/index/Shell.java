package qn.qianniangy.net.index;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.fragment.MsgFragment;
import qn.qianniangy.net.index.ui.fragment.ShopFragmentNew;
import server.ServerRule;

/** The home shell as the app opens it, and the stand-in's log. */
public class Shell {

    /** Starts the shell and waits until its start requests (guide, regions, home page) are answered. */
    public static ActivityController<IndexActivity> open(ServerRule server) {
        // the tabs keep "loaded once" in static fields, which outlive a test
        MsgFragment.isFirst = true;
        ShopFragmentNew.isFirst = true;
        int regions = count(server, "api/default/area-list");
        // as on a device, the first frame (which builds the tabs) comes before any answer to onResume's requests
        ActivityController<IndexActivity> shell = Robolectric.buildActivity(IndexActivity.class).create().start().postCreate(null).visible();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        shell.resume();
        ServerRule.await(() -> count(server, "api/default/area-list") > regions);
        return shell;
    }

    /** The tab fragment of that class. */
    public static <T extends Fragment> T tab(IndexActivity shell, Class<T> type) {
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no tab " + type);
    }

    /** How many logged requests contain the text. */
    public static int count(ServerRule server, String text) {
        try {
            return server.requests().split(java.util.regex.Pattern.quote(text), -1).length - 1;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The last logged request that contains the text. */
    public static String last(ServerRule server, String text) {
        try {
            String found = null;
            for (String line : server.requests().split("\n")) if (line.contains(text)) found = line;
            return found;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
