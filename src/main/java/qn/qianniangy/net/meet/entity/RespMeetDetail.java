/*
 * Gson envelope of a meeting's detail: code, msg and a VoMeetDetail under data.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RespMeetDetail implements Serializable {

	/**
	 * A fixed UID lets Java deserialization accept instances written before a field change,
	 * instead of failing on a mismatch with a computed UID.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("code")
	public Integer code;
	@Expose
	@SerializedName("msg")
	public String msg;
	@Expose
	@SerializedName("data")
	public VoMeetDetail data;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public VoMeetDetail getData() {
		return data;
	}

	public void setData(VoMeetDetail data) {
		this.data = data;
	}
}
