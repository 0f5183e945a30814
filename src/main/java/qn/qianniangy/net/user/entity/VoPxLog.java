/*
 * Holds one log entry from JSON with "red_time", "duration" and "tid" values, each kept as a raw
 * String field with a getter and setter.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoPxLog implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("red_time")
    public String redTime;

    /**
     * The duration stays text with no unit or parsing here, so callers doing time arithmetic must
     * convert it and handle null.
     */
    @Expose
    @SerializedName("duration")
    public String duration;

    @Expose
    @SerializedName("tid")
    public String tid;

    public String getRedTime() {
        return redTime;
    }

    public void setRedTime(String redTime) {
        this.redTime = redTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
