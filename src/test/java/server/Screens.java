package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvalix.library.network.UserPrefs;
import cn.melvalix.library.network.entity.VoUser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import qn.qianniangy.net.R;

/** Moves through the app's screens as a user does: the screen that the last one started is built and shown. */
public class Screens {

    /**
     * Builds, starts and shows the activity that `from` started next, with the intent it was given; a started intent
     * with no component (a permission request) is passed over.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen was started from " + from);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (T) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Text of the latest toast, plain or the app's own (BaseToast). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        TextView text = view == null ? null : view.findViewById(R.id.tv_msg_wain);
        return text != null ? String.valueOf(text.getText()) : ShadowToast.getTextOfLatestToast();
    }

    /** Stores a logged-in user as login does. */
    public static VoUser login() {
        VoUser user = new VoUser();
        user.setId("7");
        user.setAccessToken("tok7");
        user.setNickName("张三");
        user.setBinding("13800000000");
        UserPrefs.saveObject(UserPrefs.USER_INFO, user);
        return user;
    }
}
