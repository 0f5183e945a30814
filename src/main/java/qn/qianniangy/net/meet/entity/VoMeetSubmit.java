/*
 * Gson model of a sign-up result: order_id, price as text and the is_pay flag read by isPayed.
 */
package qn.qianniangy.net.meet.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of a sign-up: the order to pay, unless is_pay is "1".
 */
public class VoMeetSubmit implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("order_id")
	public String orderId;
	@Expose
	@SerializedName("price")
	public String price;
	@Expose
	@SerializedName("is_pay")
	public String isPay;

	/**
	 * A null or empty is_pay counts as unpaid; isPay has no getter, so this or the public field is
	 * the only way to read it.
	 */
	public boolean isPayed() {
		return !TextUtils.isEmpty(isPay) && isPay.equals("1");
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
