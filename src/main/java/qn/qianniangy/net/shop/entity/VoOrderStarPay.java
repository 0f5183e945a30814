/*
 * Carries the single string Gson reads from the key jumpaddress; it stays null when the response
 * lacks that key, and nothing here checks its format.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoOrderStarPay implements Serializable{
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("jumpaddress")
	public String jumpaddress;

	public String getJumpaddress() {
		return jumpaddress;
	}

	public void setJumpaddress(String jumpaddress) {
		this.jumpaddress = jumpaddress;
	}

}
