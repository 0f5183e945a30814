/*
 * Holds a list of meetings decoded from the "list" key together with a "baoming_count" string for
 * the whole response.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ...会议列表...
 */
public class VoMeetList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoMeet> meetList;

    /**
     * Kept as the raw string. VoMeet reads the same key name for each single meeting.
     */
    @Expose
    @SerializedName("baoming_count")
    public String baomingCount;

    public String getBaomingCount() {
        return baomingCount;
    }

    public void setBaomingCount(String baomingCount) {
        this.baomingCount = baomingCount;
    }

    public List<VoMeet> getMeetList() {
        return meetList;
    }

    public void setMeetList(List<VoMeet> meetList) {
        this.meetList = meetList;
    }

}
