/*
 * Maps one service provider from the JSON keys "name", "avatar", "level", "mobile" and "openimage"
 * into String fields. The level is text too, so a numeric level arrives as its digits and must be
 * parsed before ordering by it. The getters and setters only pass through to the public fields.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A service provider of the user.
 */
public class VoServiceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("avatar")
    public String avatar;

    @Expose
    @SerializedName("level")
    public String level;

    @Expose
    @SerializedName("mobile")
    public String mobile;

    /**
     * The field and its accessors keep the key's lower-case spelling, as in getOpenimage, unlike
     * openImage in VoIdentityUpload.
     */
    @Expose
    @SerializedName("openimage")
    public String openimage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOpenimage() {
        return openimage;
    }

    public void setOpenimage(String openimage) {
        this.openimage = openimage;
    }
}
