/*
 * Gson model of one meeting in the invite list: id, name, meet_time and desc, plus the share_title
 * and share_image used for sharing it.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoMeetInvite implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	public String id;
	@Expose
	@SerializedName("name")
	public String name;
	/**
	 * Kept as the server's string; nothing here parses it, so any date format passes through
	 * unchanged.
	 */
	@Expose
	@SerializedName("meet_time")
	public String meetTime;
	@Expose
	@SerializedName("desc")
	public String desc;
	@Expose
	@SerializedName("share_title")
	public String shareTitle;
	@Expose
	@SerializedName("share_image")
	public String shareImage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMeetTime() {
		return meetTime;
	}

	public void setMeetTime(String meetTime) {
		this.meetTime = meetTime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareImage() {
		return shareImage;
	}

	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}
}
