/*
 * Holds one page of VoMeetInvite entries read from the JSON key list, plus paging totals from
 * page_count and row_count, all filled by Gson.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoMeetInviteList implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * pageCount is a boxed Integer, so it is null rather than 0 when page_count is absent;
	 * rowCount is kept as a String, not a number.
	 */
	@Expose
	@SerializedName("page_count")
	public Integer pageCount;
	@Expose
	@SerializedName("list")
	public List<VoMeetInvite> meetInviteList;
	@Expose
	@SerializedName("row_count")
	public String rowCount;
	
	public Integer getPageCount() {
		return pageCount;
	}
	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}
	public List<VoMeetInvite> getMeetInviteList() {
		return meetInviteList;
	}
	public void setMeetInviteList(List<VoMeetInvite> meetInviteList) {
		this.meetInviteList = meetInviteList;
	}
	public String getRowCount() {
		return rowCount;
	}
	public void setRowCount(String rowCount) {
		this.rowCount = rowCount;
	}
	
}
