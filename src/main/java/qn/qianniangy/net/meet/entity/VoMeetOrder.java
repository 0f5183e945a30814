/*
 * Represents one order record parsed by Gson, holding payment flags, name, sex and mobile fields,
 * form answers under data_json and a nested meeting with its time windows. Its helper methods turn
 * the string flags into booleans and the sex code into a display label, treating null or empty
 * values as the negative or default case.
 */
package qn.qianniangy.net.meet.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoMeetOrder implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The JSON key id lands in orderId and mid in mId, so the getter names follow the Java fields,
	 * not the keys.
	 */
	@Expose
	@SerializedName("id")
	public String orderId;
	@Expose
	@SerializedName("is_pay")
	public String isPay;
	@Expose
	@SerializedName("is_refund")
	public String isRefund;
	@Expose
	@SerializedName("mid")
	public String mId;
	@Expose
	@SerializedName("meeting")
	public VoMeetOrderMeeting meeting;
	@Expose
	@SerializedName("pay_price")
	public String payPrice;
	@Expose
	@SerializedName("username")
	public String username;
	@Expose
	@SerializedName("sex")
	public String sex;
	@Expose
	@SerializedName("mobile")
	public String mobile;
	@Expose
	@SerializedName("data_json")
	public List<VoMeetFormChild> dataJson;
	@Expose
	@SerializedName("rename")
	public String rename;
	@Expose
	@SerializedName("remobile")
	public String remobile;
	
	
	/**
	 * True only for the exact string "1"; null, empty or any other value such as "0" gives false.
	 * It reads is_refund alone and ignores is_pay.
	 */
	public boolean isRefund() {
		return !TextUtils.isEmpty(isRefund) && isRefund.equals("1");
	}
	
	public boolean isPayed() {
		return !TextUtils.isEmpty(isPay) && isPay.equals("1");
	}
	
	/**
	 * Returns "女" only when sex is exactly "2"; null, empty, "1" or any other code falls back to
	 * "男".
	 */
	public String getSexStr() {
		if (TextUtils.isEmpty(sex)) {
			return "男";
		}
		if (sex.equals("2")) {
			return "女";
		} else {
			return "男";
		}
	}
	

	public VoMeetOrderMeeting getMeeting() {
		return meeting;
	}

	public void setMeeting(VoMeetOrderMeeting meeting) {
		this.meeting = meeting;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public List<VoMeetFormChild> getDataJson() {
		return dataJson;
	}

	public void setDataJson(List<VoMeetFormChild> dataJson) {
		this.dataJson = dataJson;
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

	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}
	
}
