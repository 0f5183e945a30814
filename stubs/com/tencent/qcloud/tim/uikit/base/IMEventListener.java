// Stand-in for the IM UI kit's IMEventListener (library not served), written from the app's calls.
package com.tencent.qcloud.tim.uikit.base;

public interface IMEventListener {

    void onForceOffline();

    void onUserSigExpired();
}
