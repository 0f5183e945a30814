/*
 * Initializes OkGo, OSS and both preference stores with the application; call once before using
 * them.
 */
package cn.melvalix.library.network;

import android.app.Application;

import cn.melvalix.library.network.oss.OSS;

import com.lzy.okgo.OkGo;

public class BaseNet {

    public static void init(Application application) {
        OkGo.init(application);
        OSS.init(application);
        ConfigPrefs.init(application);
        UserPrefs.init(application);
    }
}
