/*
 * Gson-mapped page of the user's meetings: the JSON "list" array fills myMeetList and "row_count"
 * fills rowCount. The getters and setters only read and write the public fields.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoMyMeetList implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("list")
	public List<VoMyMeet> myMeetList;
	/**
	 * Either field stays null when its key is missing from the JSON, so check rowCount before
	 * unboxing it.
	 */
	@Expose
	@SerializedName("row_count")
	public Integer rowCount;

	public List<VoMyMeet> getMyMeetList() {
		return myMeetList;
	}

	public void setMyMeetList(List<VoMyMeet> myMeetList) {
		this.myMeetList = myMeetList;
	}

	public Integer getRowCount() {
		return rowCount;
	}

	public void setRowCount(Integer rowCount) {
		this.rowCount = rowCount;
	}
}
