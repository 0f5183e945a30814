package cn.melvalix.library.baseui;

import android.app.Application;

/**
 * Entry point for this library's UI setup; init currently does nothing with the application it is
 * given.
 */
public class BaseUi {

    public static void init(Application application) {

    }
}
