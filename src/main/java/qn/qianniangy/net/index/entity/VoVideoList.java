/*
 * Gson-mapped page of module videos: the items under the JSON key list, plus the total row count
 * under row_count.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of module videos.
 */
public class VoVideoList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoVideoInfo> videoList;

    /**
     * A boxed Integer, so it stays null when the response omits row_count instead of defaulting to
     * zero.
     */
    @Expose
    @SerializedName("row_count")
    public Integer rowCount;

    public List<VoVideoInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VoVideoInfo> videoList) {
        this.videoList = videoList;
    }

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }
}
