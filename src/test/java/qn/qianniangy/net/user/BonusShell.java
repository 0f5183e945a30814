package qn.qianniangy.net.user;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshGridView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.user.ui.ManageActivity;
import server.Screens;
import server.ServerRule;

/** The shell's "mine" tab as a logged-in user opens it, and the taps a user makes on the screens behind it. */
class BonusShell {

    /** Logs in, starts the shell, opens the "mine" tab and waits until its action grid shows. */
    static IndexActivity mine() {
        Screens.login();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.rb_nav_user).performClick();
        ViewGroup grid = index.findViewById(R.id.gv_actions);
        ServerRule.await(() -> grid.getChildCount() > 0);
        return index;
    }

    /** The stand-in's request log. */
    static String log(ServerRule server) {
        try {
            return server.requests();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes the stand-in answer this API (e.g. "api/user/add-save") with this body from now on. */
    static void serve(ServerRule server, String api, String body) {
        try {
            Files.write(new File(server.data, api + ".json").toPath(), body.getBytes(UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app has sent this request and its loading dialog has closed. */
    static void settle(ServerRule server, String api) {
        ServerRule.await(() -> log(server).contains(api) && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The shown item of a list or grid that holds this text, once it shows. */
    static View row(ViewGroup list, String text) {
        View[] found = new View[1];
        ServerRule.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (holds(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the item of the mine tab's action grid that shows this name and gives the screen it starts. */
    static <T extends Activity> T open(IndexActivity index, String name) {
        row(index.findViewById(R.id.gv_actions), name).performClick();
        return Screens.next(index);
    }

    /** From the mine tab to the manage grid, then its entry that shows this name; gives the screen it starts. */
    static <T extends Activity> T manage(IndexActivity index, String name) {
        index.findViewById(R.id.iv_manage).performClick();
        ManageActivity manage = Screens.next(index);
        row(((PullToRefreshGridView) manage.findViewById(R.id.pgv_data)).getRefreshableView(), name).performClick();
        return Screens.next(manage);
    }

    /** The list inside a pull-to-refresh list of the screen. */
    static ListView list(Activity screen) {
        return list(screen.getWindow().getDecorView());
    }

    static ListView list(View screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.pl_data)).getRefreshableView();
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Answers the app's confirm dialog (BaseDialog) with its confirm or cancel button; gives its message. */
    static String answer(boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String msg = ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString();
        dialog.findViewById(confirm ? R.id.btn_dialog_confirm : R.id.btn_dialog_cancel).performClick();
        return msg;
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    static void back(Activity from, Activity finished) {
        if (!finished.isFinishing()) throw new AssertionError(finished + " is still open");
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
