/*
 * Describes one member of a team as Gson reads it from JSON by the keys named in each
 * SerializedName. Every field is a string, and the getters and setters pass values through
 * unchanged.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A team member. level "2", "3" and "4" are counted apart.
 */
public class VoTeam implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("username")
    public String userName;

    @Expose
    @SerializedName("avatar_url")
    public String avatarUrl;

    /**
     * The level is a string code, not an int, so checks must compare text. For example,
     * "2".equals(level) also copes with a null level, where level.equals("2") would throw.
     */
    @Expose
    @SerializedName("level")
    public String level;

    @Expose
    @SerializedName("level_name")
    public String levelName;

    @Expose
    @SerializedName("mobile")
    public String mobile;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
