/*
 * Gson model of one meeting notification in a list: id, title, desc and createtime, all kept as
 * strings.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoMeetNotify implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A String, so Gson accepts the id whether the JSON holds it as a number or as text.
	 */
	@Expose
	@SerializedName("id")
	public String id;
	@Expose
	@SerializedName("title")
	public String title;
	@Expose
	@SerializedName("desc")
	public String desc;
	/**
	 * Kept exactly as delivered; nothing here parses it into a date or time.
	 */
	@Expose
	@SerializedName("createtime")
	public String createtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
