/*
 * Gson model of one row in the user's own sign-up list: id, the meeting's mid, name and time,
 * username, mobile and the is_pay and is_refund flags. isRefund turns the refund flag into a
 * boolean, while the pay flag stays raw text behind getIsPay.
 */
package qn.qianniangy.net.meet.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of my sign-ups; id is the sign-up order id.
 */
public class VoMyMeet implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	public String id;
	/**
	 * The key mid maps to mId; its accessors are getmId and setmId, with the lowercase m taken
	 * from the field name.
	 */
	@Expose
	@SerializedName("mid")
	public String mId;
	@Expose
	@SerializedName("meet_name")
	public String meetName;
	@Expose
	@SerializedName("meet_time")
	public String meetTime;
	@Expose
	@SerializedName("username")
	public String userName;
	@Expose
	@SerializedName("mobile")
	public String mobile;
	@Expose
	@SerializedName("is_pay")
	public String isPay;
	/**
	 * The field shares the name isRefund with the boolean method; Gson reads fields, so the method
	 * has no effect on parsing.
	 */
	@Expose
	@SerializedName("is_refund")
	public String isRefund;

	/**
	 * Only "1" counts, as in VoMeetOrder.
	 */
	public boolean isRefund() {
		// A null, empty or "0" flag returns false; the isEmpty check keeps equals from running on
		// null.
		return !TextUtils.isEmpty(isRefund) && isRefund.equals("1");
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getMeetName() {
		return meetName;
	}

	public void setMeetName(String meetName) {
		this.meetName = meetName;
	}

	public String getMeetTime() {
		return meetTime;
	}

	public void setMeetTime(String meetTime) {
		this.meetTime = meetTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Unlike isRefund, the pay flag has no boolean helper here, so callers compare the returned
	 * text themselves.
	 */
	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}
}
