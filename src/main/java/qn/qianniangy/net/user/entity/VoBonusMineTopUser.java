/*
 * Holds the recipient's name, phone and level as Gson decodes them from "name", "mobile" and
 * "level_name", with public fields behind plain getters and setters.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The top user a bonus is withdrawn to.
 */
public class VoBonusMineTopUser implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null if "name" is missing from the reply.
     */
    @Expose
    @SerializedName("name")
    public String name;

    /**
     * Text as sent, so its formatting is kept.
     */
    @Expose
    @SerializedName("mobile")
    public String mobile;

    /**
     * Display label, not a numeric level.
     */
    @Expose
    @SerializedName("level_name")
    public String levelName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
