/*
 * Wraps a list of feedback entries read from the key "data", with a count read from "row_count".
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's feedback and the total number of rows.
 */
public class VoFeedList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<VoFeed> data;

    /**
     * This is an Integer, so a missing "row_count" stays null, and unboxing it without a null
     * check throws NullPointerException.
     */
    @Expose
    @SerializedName("row_count")
    public Integer rowCount;

    public List<VoFeed> getData() {
        return data;
    }

    public void setData(List<VoFeed> data) {
        this.data = data;
    }

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }
}
