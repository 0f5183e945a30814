// Stand-in for Xiaomi push's MiPushMessage (library not served), written from the app's calls: the message's extras,
// and whether it was shown as a notification (else it is a pass-through message).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {

    private final Map<String, String> extra = new HashMap<>();
    private boolean notified;

    public Map<String, String> getExtra() {
        return extra;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }
}
