/*
 * Pairs the VoSchoolInfo entries under the JSON key list with the Integer read from row_count.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of school entries.
 */
public class VoSchoolInfoList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The field name dataList differs from the key list; Gson matches on the annotation value.
     */
    @Expose
    @SerializedName("list")
    public List<VoSchoolInfo> dataList;

    /**
     * This is boxed, so it is null when row_count is missing, and unboxing that null throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("row_count")
    public Integer rowCount;

    public List<VoSchoolInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<VoSchoolInfo> dataList) {
        this.dataList = dataList;
    }

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }
}
