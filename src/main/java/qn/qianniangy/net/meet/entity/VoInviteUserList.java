/*
 * One page of invited users: Gson fills dataList from the key list and rowCount from row_count.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoInviteUserList implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("list")
	public List<VoInviteUser> dataList;
	/**
	 * Boxed, so a missing row_count leaves it null rather than 0; null-check it before unboxing.
	 */
	@Expose
	@SerializedName("row_count")
	public Integer rowCount;

	public List<VoInviteUser> getDataList() {
		return dataList;
	}

	public void setDataList(List<VoInviteUser> dataList) {
		this.dataList = dataList;
	}

	public Integer getRowCount() {
		return rowCount;
	}

	public void setRowCount(Integer rowCount) {
		this.rowCount = rowCount;
	}
}
