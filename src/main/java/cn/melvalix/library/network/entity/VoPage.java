/*
 * Gson model of paging info. The total count is kept as a string, so comparing it with item counts
 * means parsing it first.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Paging of a list.
 */
public class VoPage implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("total_count")
    private String totalCount;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
