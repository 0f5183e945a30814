/*
 * Gson model of the full sign-up behind a notification: meeting name and time, username and
 * mobile, rename and remobile, payment price and time, account and password, a nested VoMeetTime
 * under meet_info and the two flags. isPayed and isRefund turn the flag strings into booleans, and
 * neither flag has a getter or setter.
 */
package qn.qianniangy.net.meet.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Sign-up behind a meeting notification; is_pay and is_refund are string flags where only "1"
 * means set.
 */
public class VoMeetNotifyDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("meet_name")
	public String meetName;
	@Expose
	@SerializedName("meet_time")
	public String meetTime;
	@Expose
	@SerializedName("username")
	public String username;
	@Expose
	@SerializedName("mobile")
	public String mobile;
	@Expose
	@SerializedName("rename")
	public String rename;
	@Expose
	@SerializedName("remobile")
	public String remobile;
	/**
	 * pay_price and pay_time stay as text; convert them before doing arithmetic or comparing
	 * times.
	 */
	@Expose
	@SerializedName("pay_price")
	public String payPrice;
	@Expose
	@SerializedName("pay_time")
	public String payTime;
	@Expose
	@SerializedName("account")
	public String account;
	@Expose
	@SerializedName("password")
	public String password;
	/**
	 * The key is meet_info but the type is VoMeetTime; Gson reads the object with VoMeetTime's
	 * keys and skips any others.
	 */
	@Expose
	@SerializedName("meet_info")
	public VoMeetTime meetInfo;
	@Expose
	@SerializedName("is_pay")
	public String isPay;
	/**
	 * The field isRefund and the method isRefund() share a name, which Java allows; Gson maps
	 * fields, so the method does not affect parsing.
	 */
	@Expose
	@SerializedName("is_refund")
	public String isRefund;

	/**
	 * Only "1" counts, as in VoMeetOrder.
	 */
	public boolean isRefund() {
		// isEmpty short-circuits before equals, so a null flag returns false instead of throwing.
		return !TextUtils.isEmpty(isRefund) && isRefund.equals("1");
	}

	/**
	 * The same test on isPay: true only for the exact string "1", and false for null, "", "0" or
	 * any other text.
	 */
	public boolean isPayed() {
		return !TextUtils.isEmpty(isPay) && isPay.equals("1");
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

	public String getRename() {
		return rename;
	}

	public void setRename(String rename) {
		this.rename = rename;
	}

	public String getRemobile() {
		return remobile;
	}

	public void setRemobile(String remobile) {
		this.remobile = remobile;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public VoMeetTime getMeetInfo() {
		return meetInfo;
	}

	public void setMeetInfo(VoMeetTime meetInfo) {
		this.meetInfo = meetInfo;
	}
}
