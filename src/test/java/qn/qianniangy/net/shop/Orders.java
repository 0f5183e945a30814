package qn.qianniangy.net.shop;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import server.Screens;
import server.ServerRule;

/** What the shop tests do as a user: open the "mine" tab, read screens, tap rows, pull lists, pick pictures. */
class Orders {

    /** Starts the app's shell logged in and opens its "mine" tab, with its quick actions loaded. */
    static IndexActivity mine() {
        Screens.login();
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        home.findViewById(R.id.rb_nav_user).performClick();
        ServerRule.await(() -> ((ViewGroup) home.findViewById(R.id.gv_actions)).getChildCount() > 0);
        return home;
    }

    /** The texts shown under a view, joined by "|". */
    static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join("|", out);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Texts of the dialog shown last. */
    static String dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Taps a view of the dialog shown last. */
    static void tapInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The list of the page `tab` of a screen's ViewPager. */
    static AdapterView<?> tabList(Activity a, int pager, int tab) {
        ViewPager vp = a.findViewById(pager);
        View page = ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView();
        return ((PullToRefreshListView) page.findViewById(R.id.pl_data)).getRefreshableView();
    }

    static AdapterView<?> list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.pl_data)).getRefreshableView();
    }

    /** The row view at a position of a list, laid out. */
    static View row(AdapterView<?> list, int position) {
        ShadowLooper.idleMainLooper();
        if (position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            ShadowLooper.idleMainLooper();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps a view inside a list row. */
    static void tapInRow(AdapterView<?> list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls a pull-to-refresh list to its end and swipes it up past its bar, as a user asks for the next page. */
    static void pullUp(AdapterView<?> list) {
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        View v = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() * 0.9f;
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y * 0.8f}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            MotionEvent m = MotionEvent.obtain(t, t, (int) e[0], x, e[1], 0);
            v.dispatchTouchEvent(m);
            m.recycle();
        }
    }

    /** Taps the "add picture" cell of a screen's picture grid and answers the picker with one picked photo. */
    static void pickPicture(Activity a) throws IOException {
        ShadowLooper.idleMainLooper();
        RecyclerView grid = a.findViewById(R.id.gv_data);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setId(5);
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** Whether a toast (plain or the app's own) showed this text. */
    static boolean toasted(String text) {
        if (ShadowToast.showedToast(text)) return true;
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView own = t.getView() == null ? null : t.getView().findViewById(R.id.tv_msg_wain);
            if (own != null && text.contentEquals(own.getText())) return true;
        }
        return false;
    }

    /** The row a list's adapter makes for a position (rows scrolled out of sight included). */
    static String item(AdapterView<?> list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** ServerRule.await, telling on a timeout the latest toast and what the app sent. */
    static void until(ServerRule server, BooleanSupplier condition) {
        try {
            ServerRule.await(condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; toast " + Screens.toast() + "; sent:\n" + String.join("\n", sent(server, "")));
        }
    }

    /** Replaces the stand-in's answer for an API name. */
    static void answer(ServerRule server, String name, String json) throws IOException {
        Files.write(new File(server.data, name + ".json").toPath(), json.getBytes(UTF_8));
    }

    static String read(ServerRule server, String name) throws IOException {
        return new String(Files.readAllBytes(new File(server.data, name + ".json").toPath()), UTF_8);
    }

    /** Lines of the stand-in's log for an API name. */
    static List<String> sent(ServerRule server, String name) {
        List<String> out = new ArrayList<>();
        try {
            for (String line : server.requests().split("\n")) if (line.contains(" " + name + (name.isEmpty() ? "" : " |"))) out.add(line);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
