package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import server.StandInServer;

/**
 * The start (README): runs the stand-in server on a copy of the data folder (-Dstart.data, default src/start/data)
 * at the app's server address, boots the launcher activity of the manifest under Robolectric, delivers the
 * activities it starts, lets the main looper run until the screen has been quiet for 2 s, then prints the texts
 * visible on the top screen and, where Robolectric's native graphics run (x86), writes target/start-screen.png.
 * Not a test: surefire runs it only when asked (-Dtest=StartApp).
 */
@RunWith(StartApp.Runner.class)
public class StartApp {

    public static class Runner extends RobolectricTestRunner {
        static {
            String arch = System.getProperty("os.arch");
            // An explicit -Drobolectric.graphicsMode is left as given; otherwise NATIVE is chosen
            // only where os.arch reports a 64-bit x86 host, under either of its two usual names.
            if (System.getProperty("robolectric.graphicsMode") == null && ("amd64".equals(arch) || "x86_64".equals(arch))) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        /**
         * The server starts once for the whole class, and the finally stops it even when the run
         * throws.
         */
        @Override
        public void run(RunNotifier notifier) {
            StandInServer server;
            try {
                // Unlike ServerRule, this copy does not rewrite addresses in the JSON files, so
                // the data's URLs must already match the qn.server address.
                Path data = copy(Paths.get(System.getProperty("start.data", "src/start/data")));
                int port = URI.create(System.getProperty("qn.server", "http://127.0.0.1:18090")).getPort();
                server = new StandInServer(data.toFile(), port);
                System.out.println("stand-in server on port " + port + ", data " + data);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            try {
                super.run(notifier);
            } finally {
                server.stop();
            }
        }

        /**
         * Files.walk yields each directory before its contents, so target folders exist before
         * their files are copied; the temporary folder is left in place afterwards.
         */
        private static Path copy(Path from) throws IOException {
            Path to = Files.createTempDirectory("start-data");
            try (Stream<Path> files = Files.walk(from)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    Path target = to.resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            return to;
        }
    }

    /**
     * Controllers in the order their activities were opened; finishing ones stay in the list and
     * are passed over by open and top.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        long end = System.currentTimeMillis() + 30_000;
        long quiet = System.currentTimeMillis();
        // Ends after 30 s in all, or once 2 s pass with no new start; a start seen at 1.5 s, for
        // example, moves the earliest end to 3.5 s.
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 2_000) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            // One started intent is taken per 50 ms pass, so several queued starts are opened on
            // successive passes, each resetting the quiet clock.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                quiet = System.currentTimeMillis();
            }
        }
        Activity top = top();
        System.out.println("== " + top.getClass().getName());
        print(top.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            View decor = top.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
        }
    }

    /** Starts the activity of the intent, or hands the intent to the open one it goes to (single top/task). */
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // Reuse applies when the manifest's launch mode is anything but standard, or the intent
        // asks for single top or clear top; the first unfinished instance anywhere in the list
        // then gets newIntent, not only the top one.
        boolean reuse = info.launchMode != ActivityInfo.LAUNCH_MULTIPLE
                || (intent.getFlags() & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)) != 0;
        for (ActivityController<? extends Activity> c : stack) {
            if (reuse && c.get().getClass() == cls && !c.get().isFinishing()) {
                c.newIntent(intent);
                return;
            }
        }
        // setup() takes the new activity through create, start, resume and visible before it joins
        // the list.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i).get();
            }
        }
        // Reached only if every opened activity is finishing; the list is never empty here, since
        // the first open finds nothing to reuse and adds an entry.
        return stack.get(stack.size() - 1).get();
    }

    /** The texts of the views shown on the screen, in tree order. */
    private static void print(View view) {
        // A view that is hidden or has no visible area on screen is skipped together with its
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
