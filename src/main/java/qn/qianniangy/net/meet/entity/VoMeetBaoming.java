/*
 * Sign-up state with two string flags, is_pay and is_refund, kept as raw text; unlike
 * VoMeetNotifyDetail there is no boolean helper, so callers compare the strings themselves.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoMeetBaoming implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("is_pay")
	public String isPay;
	@Expose
	@SerializedName("is_refund")
	public String isRefund;

	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}

	public String getIsRefund() {
		return isRefund;
	}

	public void setIsRefund(String isRefund) {
		this.isRefund = isRefund;
	}
}
