/*
 * One meeting type, an Integer id with its name, read by Gson from the data array of
 * RespMeetTypeList.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoMeetType implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so a missing id stays null; unboxing it, for example in a switch or ==, throws a
	 * NullPointerException.
	 */
	@Expose
	@SerializedName("id")
	public Integer id;
	@Expose
	@SerializedName("name")
	public String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
