/*
 * Pairs a list of VoSchoolType, read from the JSON key list, with the Integer value of row_count.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of second-level school categories.
 */
public class VoSchoolTypeTwoList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Gson builds the list from the array elements in JSON order. An empty array gives an empty
     * list, while a missing key gives null.
     */
    @Expose
    @SerializedName("list")
    public List<VoSchoolType> schoolTypeList;

    @Expose
    @SerializedName("row_count")
    public Integer rowCount;

    public List<VoSchoolType> getSchoolTypeList() {
        return schoolTypeList;
    }

    public void setSchoolTypeList(List<VoSchoolType> schoolTypeList) {
        this.schoolTypeList = schoolTypeList;
    }

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }
}
