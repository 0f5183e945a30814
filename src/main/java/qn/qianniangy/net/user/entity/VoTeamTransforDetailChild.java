/*
 * Describes one member's single conversion within a VoTeamTransforDetail page: who it was, their
 * level label and mobile, a number, and two time values. Gson fills the public fields from the
 * JSON keys named in each SerializedName, and the accessors only read and write them.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One conversion of a team member.
 */
public class VoTeamTransforDetailChild implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("username")
    public String userName;

    @Expose
    @SerializedName("level_name")
    public String levelName;

    @Expose
    @SerializedName("mobile")
    public String mobile;

    /**
     * Text, not an int, so a value with leading zeros or separators is kept as it arrives.
     */
    @Expose
    @SerializedName("number")
    public String number;

    @Expose
    @SerializedName("time")
    public String time;

    /**
     * The time and checkUpdateTime fields come from separate keys and both stay raw strings. No
     * format or time zone is applied here, so sorting or comparing them needs parsing first.
     */
    @Expose
    @SerializedName("check_update_time")
    public String checkUpdateTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCheckUpdateTime() {
        return checkUpdateTime;
    }

    public void setCheckUpdateTime(String checkUpdateTime) {
        this.checkUpdateTime = checkUpdateTime;
    }
}
