/*
 * Holds the typed form values as strings, the count and the picture reference included, so a draft
 * comes back exactly as entered with no parsing; each field is null until set.
 */
package qn.qianniangy.net.device.cache;

import java.io.Serializable;

/**
 * Draft of the repair form, kept by DevicePrefs between visits.
 */
public class VoCacheDeviceSubmit implements Serializable {
    /**
     * Declared explicitly so the class's serialization identity does not follow the default
     * computed from its members, which changes when members are added or removed.
     */
    private static final long serialVersionUID = 1L;

    private String username;
    private String mobile;
    private String describe;
    private String address;
    private String badCount;
    private String remotePic;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBadCount() {
        return badCount;
    }

    public void setBadCount(String badCount) {
        this.badCount = badCount;
    }

    public String getRemotePic() {
        return remotePic;
    }

    public void setRemotePic(String remotePic) {
        this.remotePic = remotePic;
    }
}
