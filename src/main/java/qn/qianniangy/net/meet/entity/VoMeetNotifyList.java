/*
 * Holds one page of VoMeetNotify entries from the JSON key list, with paging totals from row_count
 * and page_count, all filled by Gson.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoMeetNotifyList implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("row_count")
	public String rowCount;
	/**
	 * The boxed Integer keeps a missing page_count as null, so unboxing it into an int would
	 * throw; row_count above stays a String.
	 */
	@Expose
	@SerializedName("page_count")
	public Integer pageCount;
	@Expose
	@SerializedName("list")
	public List<VoMeetNotify> list;
	
	public String getRowCount() {
		return rowCount;
	}
	public void setRowCount(String rowCount) {
		this.rowCount = rowCount;
	}
	public Integer getPageCount() {
		return pageCount;
	}
	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}
	public List<VoMeetNotify> getList() {
		return list;
	}
	public void setList(List<VoMeetNotify> list) {
		this.list = list;
	}
	
}
