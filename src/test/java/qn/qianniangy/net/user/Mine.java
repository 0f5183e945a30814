package qn.qianniangy.net.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.melvalix.library.baseui.Touch;
import cn.melvalix.library.baseui.util.DensityUtil;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshGridView;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;
import qn.qianniangy.net.PictureSelectActivity;
import qn.qianniangy.net.R;
import qn.qianniangy.net.index.ui.IndexActivity;
import qn.qianniangy.net.index.ui.fragment.UserFragment;
import qn.qianniangy.net.user.ui.ManageActivity;
import server.ServerRule;

/** The "mine" tab and manage grid as a user opens them, the screens they start, lists, pickers and the picture picker's answer. */
class Mine {

    /** Starts the shell, opens the "mine" tab and waits until its action grid has loaded. */
    static IndexActivity open(ServerRule server) {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.rb_nav_user).performClick();
        ServerRule.await(() -> log(server).contains("type=ys") && ((AdapterView<?>) view(index, R.id.gv_actions)).getAdapter() != null);
        return index;
    }

    /** Opens the manage grid from the "mine" tab (shown to a user with a level) once its entries have loaded. */
    static ManageActivity manage(ServerRule server) {
        IndexActivity index = open(server);
        View manage = view(index, R.id.iv_manage);
        ServerRule.await(() -> manage.getVisibility() == View.VISIBLE);
        manage.performClick();
        ManageActivity grid = next(index);
        ServerRule.await(() -> manageGrid(grid).getAdapter().getCount() > 0);
        return grid;
    }

    static GridView manageGrid(ManageActivity manage) {
        return ((PullToRefreshGridView) manage.findViewById(R.id.pgv_data)).getRefreshableView();
    }

    /** The view with the given id on the "mine" tab. */
    static <T extends View> T view(IndexActivity index, int id) {
        return view(index, UserFragment.class, id);
    }

    /** The view with the given id on the shell's tab of the given fragment class. */
    static <T extends View> T view(IndexActivity index, Class<? extends Fragment> tab, int id) {
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError("no tab " + tab);
    }

    static String log(ServerRule server) {
        try {
            return server.requests();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps the entry showing the given name in a grid of server actions (the mine tab's or the manage screen's). */
    static void tap(AdapterView<?> grid, String name) {
        ListAdapter adapter = (ListAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, grid);
            if (shows(row, name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no action " + name);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The list of a pull-to-refresh list screen (layout activity_pull_refresh_list), once it has rows. */
    static ListView list(View screen) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pl_data)).getRefreshableView();
        ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
        return list;
    }

    /** A row of a list or grid, built as the list shows it. */
    static View row(AdapterView<?> list, int position) {
        return ((ListAdapter) list.getAdapter()).getView(position, null, list);
    }

    /** The next screen `from` started (waiting for it), passing over the shell's permission requests and the pickers pick() answers. */
    static Intent started(Activity from) {
        ServerRule.await(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            if (started != null && passedOver(started)) shadowOf(from).getNextStartedActivity();
            return started != null && !passedOver(started);
        });
        return shadowOf(from).getNextStartedActivity();
    }

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private static boolean passedOver(Intent intent) {
        return PERMISSIONS.equals(intent.getAction())
                || intent.getComponent() != null && PictureSelectActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    /** Builds and shows the next screen `from` started, with its intent (as server.Screens.next does). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = started(from);
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks province, city, district and street, in turn, in the open region dialog (lv_region). */
    static void pickRegion(String... names) {
        for (String name : names) {
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_region);
            ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && shows(row(list, 0), name));
            row(list, 0).performClick();
        }
    }

    /** Turns the open wheel picker (select or date) one entry on and confirms it. */
    static void pickNext(int wheel) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Touch.drag(dialog.findViewById(wheel), 300, 300 - DensityUtil.dip2px(dialog.getContext(), 40));
        dialog.findViewById(R.id.tv_select).performClick();
    }

    /** Taps an image slot of a form, answers the picker with one picture and waits until it is uploaded (its delete mark shows). */
    static void upload(Activity form, int image, int delete) throws IOException {
        form.findViewById(image).performClick();
        pick(form, 1);
        ServerRule.await(() -> form.findViewById(delete).getVisibility() == View.VISIBLE);
    }

    /** The next screen `from` started for a result, passing over the shell's permission requests. */
    static Intent forResult(Activity from) {
        Intent request;
        do {
            request = shadowOf(from).getNextStartedActivityForResult().intent;
        } while (PERMISSIONS.equals(request.getAction()));
        return request;
    }

    /** Answers the picture picker that `from` started last with the given number of new image files. */
    static void pick(Activity from, int count) throws IOException {
        Intent request = forResult(from);
        List<LocalMedia> media = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            File file = new File(from.getCacheDir(), "p" + i + ".jpg");
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            LocalMedia m = new LocalMedia();
            m.setPath(file.getPath());
            m.setRealPath(file.getPath());
            m.setMimeType("image/jpeg");
            media.add(m);
        }
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
    }
}
