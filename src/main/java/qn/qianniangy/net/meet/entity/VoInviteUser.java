/*
 * Gson model of one invited user's sign-up row: id, avatar, username, mobile, the nested
 * VoInviteUserSet under set_json and a status string. isSetInfo turns status into a boolean.
 */
package qn.qianniangy.net.meet.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sign-up of an invited user; status is the list filter of agent-baoming-list, "1" once its
 * set_json has been saved.
 */
public class VoInviteUser implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	public String id;
	@Expose
	@SerializedName("headimg")
	public String headimg;
	@Expose
	@SerializedName("username")
	public String username;
	@Expose
	@SerializedName("mobile")
	public String mobile;
	@Expose
	@SerializedName("set_json")
	public VoInviteUserSet inviteUserSet;
	/**
	 * status has no getter or setter; read it through isSetInfo or the public field.
	 */
	@Expose
	@SerializedName("status")
	public String status;

	/**
	 * TextUtils.isEmpty short-circuits on null or empty, so equals never runs on null; any other
	 * value, such as "0" or " 1", returns false.
	 */
	public boolean isSetInfo() {
		return !TextUtils.isEmpty(status) && status.equals("1");
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public VoInviteUserSet getInviteUserSet() {
		return inviteUserSet;
	}

	public void setInviteUserSet(VoInviteUserSet inviteUserSet) {
		this.inviteUserSet = inviteUserSet;
	}
}
