package cn.melvalix.library.baseui;

import android.app.Application;

/**
 * Entry point for this library's UI setup; keeps the application for the parts that need a
 * Context without being handed one (the cn.melvalix.library.db helpers).
 */
public class BaseUi {

    public static Application application;

    public static void init(Application application) {
        BaseUi.application = application;
    }
}
