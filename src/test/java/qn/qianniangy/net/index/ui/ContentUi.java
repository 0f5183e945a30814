package qn.qianniangy.net.index.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import server.Screens;
import server.ServerRule;

/** What the tests of this area share: the home screen and its menu, finding shown views, the server's log. */
final class ContentUi {

    static IndexActivity home() {
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /** Taps the home menu entry with this name, once the menu has loaded. */
    static void tapNav(IndexActivity home, String name) {
        ViewGroup nav = home.findViewById(R.id.gv_nav);
        ServerRule.await(() -> nav.getChildCount() > 0);
        for (int i = 0; i < nav.getChildCount(); i++) {
            View item = nav.getChildAt(i);
            if (name.contentEquals(((TextView) item.findViewById(R.id.tv_title)).getText())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    /** The shown views of a type under root, in tree order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, found);
        }
    }

    /** Waits for the first list under root to hold rows, and gives its row at position, scrolled into view. */
    static View row(View root, int position) {
        ServerRule.await(() -> {
            List<ListView> lists = all(root, ListView.class);
            return !lists.isEmpty() && lists.get(0).getChildCount() > 0 && lists.get(0).getCount() > position;
        });
        ListView list = all(root, ListView.class).get(0);
        int at = list.getHeaderViewsCount() + position;
        if (at < list.getFirstVisiblePosition() || at > list.getLastVisiblePosition()) {
            list.setSelection(at);
            ServerRule.await(() -> list.getFirstVisiblePosition() <= at && at <= list.getLastVisiblePosition());
        }
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    /** Shares a row to WeChat from its share dialog; with no WeChat on this device the share fails. */
    static void shareToWeChat(View row) {
        row.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx).performClick();
        ServerRule.await(() -> "分享失败".equals(Screens.toast()));
    }

    static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    static String log(ServerRule server) {
        try {
            return server.requests();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
