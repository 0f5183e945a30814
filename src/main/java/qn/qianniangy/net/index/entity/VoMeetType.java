/*
 * Holds only the on_date text. Gson leaves onDate null when that key is missing, and nothing here
 * parses it into a date type.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Meeting type; onDate is the date text shown.
 */
public class VoMeetType implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("on_date")
    public String onDate;

    public String getOnDate() {
        return onDate;
    }

    public void setOnDate(String onDate) {
        this.onDate = onDate;
    }
}
