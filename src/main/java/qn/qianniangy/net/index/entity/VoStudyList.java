/*
 * Pairs the VoStudyInfo items from the JSON key list with an Integer from row_count.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of study items.
 */
public class VoStudyList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoStudyInfo> studyList;

    /**
     * This is null when row_count is missing, so check for null before unboxing it in a comparison
     * such as studyList.size() < rowCount.
     */
    @Expose
    @SerializedName("row_count")
    public Integer rowCount;

    public List<VoStudyInfo> getStudyList() {
        return studyList;
    }

    public void setStudyList(List<VoStudyInfo> studyList) {
        this.studyList = studyList;
    }

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }
}
