package qn.qianniangy.net.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import cn.melvalix.library.baseui.basic.BaseDialog;

import server.ServerRule;
import server.Screens;

/** Steps the shop tests share: what the stand-in logged, a changed answer, a row of a list. */
class Shop {
    static String log(ServerRule server) {
        try {
            return server.requests();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static boolean sent(ServerRule server, String line) {
        return log(server).contains(line);
    }

    /** How many times the stand-in's log holds the text. */
    static int count(ServerRule server, String text) {
        return log(server).split(Pattern.quote(text), -1).length - 1;
    }

    /** Whether the latest request the stand-in logged is this one. */
    static boolean last(ServerRule server, String line) {
        return log(server).trim().endsWith(line + " | files=");
    }

    /** Waits until the stand-in has logged the line. */
    static void await(ServerRule server, String line) {
        ServerRule.await(() -> sent(server, line));
    }

    /** Replaces the stand-in's answer for an API name from now on. */
    static void answer(ServerRule server, String api, String json) throws IOException {
        Files.write(new File(server.data, api + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The screen that `from` starts once the request in flight is answered. */
    static <T extends Activity> T next(Activity from) {
        ServerRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.next(from);
    }

    /** Waits until the screen's loading dialog has closed, i.e. its request is answered. */
    static void loaded() {
        ServerRule.await(() -> BaseDialog.mDialogLoad == null || !BaseDialog.mDialogLoad.isShowing());
    }

    /** Row `pos` of a list as its adapter builds it, with the row's own listeners. */
    static View row(AdapterView<?> list, int pos) {
        return list.getAdapter().getView(pos, null, list);
    }
}
