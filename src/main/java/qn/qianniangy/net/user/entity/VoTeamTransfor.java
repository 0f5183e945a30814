/*
 * Wraps one page of per-date conversion totals: list holds the rows for this page, and pageCount
 * gives the number of pages a pager can request.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of team conversions by date and the page count.
 */
public class VoTeamTransfor implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoTeamTransforChild> list;

    /**
     * This is a primitive int, so a response without page_count leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("page_count")
    public int pageCount;

    public List<VoTeamTransforChild> getList() {
        return list;
    }

    public void setList(List<VoTeamTransforChild> list) {
        this.list = list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
