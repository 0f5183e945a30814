/*
 * Pairs a list of VoModuleContentInfo from the JSON key list with an Integer from row_count.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of mini-store content.
 */
public class VoModuleContentList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoModuleContentInfo> contentInfoList;

    /**
     * This is a boxed Integer, so it stays null when row_count is absent. Auto-unboxing it then
     * throws NullPointerException, as in int n = getRowCount().
     */
    @Expose
    @SerializedName("row_count")
    public Integer rowCount;

    public List<VoModuleContentInfo> getContentInfoList() {
        return contentInfoList;
    }

    public void setContentInfoList(List<VoModuleContentInfo> contentInfoList) {
        this.contentInfoList = contentInfoList;
    }

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }
}
