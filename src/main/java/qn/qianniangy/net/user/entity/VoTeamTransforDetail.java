/*
 * Holds one page of individual conversions for a chosen date, each a VoTeamTransforDetailChild,
 * together with the total number of pages so a list can request more.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the conversions of a date and the page count.
 */
public class VoTeamTransforDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoTeamTransforDetailChild> list;

    /**
     * An int like its counterpart in VoTeamTransfor, so it stays 0 when absent from the JSON.
     */
    @Expose
    @SerializedName("page_count")
    public int pageCount;

    public List<VoTeamTransforDetailChild> getList() {
        return list;
    }

    public void setList(List<VoTeamTransforDetailChild> list) {
        this.list = list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
