/*
 * Gson-mapped holder for the submit-order page data: it nests per-merchant entries, payment types,
 * the user's address and equity level, coupons and a welfare-activity block, each filled from the
 * JSON key named in its @SerializedName. Every method below only reads or writes one public field,
 * so a getter and direct field access always see the same value. Keys missing from the response
 * leave the matching field null, and lists are the objects Gson built, returned as they are.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoOrderPre implements Serializable{
	/**
	 * Kept at 1 so Java serialization still accepts copies written before fields were added or
	 * removed, with those fields reading back as null; changing the number makes such copies fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("mch_list")
	public List<VoMch> mchList;
	@Expose
	@SerializedName("pay_type_list")
	public List<VoPayType> payTypeList;
	@Expose
	@SerializedName("address")
	public VoAddr address;//用户地址
	@Expose
	@SerializedName("level")
	public VoLevel level;//用户股权等级
	@Expose
	@SerializedName("level_phone")
	public String levelPhone;//股权服务电话
	@Expose
	@SerializedName("user_coupon")
	public List<VoMchCoupon> userCouponList;
	/**
	 * Stays a String as sent, so parse it before comparing with an order total.
	 */
	@Expose
	@SerializedName("max_money")
	public String maxMoney;
	@Expose
	@SerializedName("activity")
	public VoOrderPreActive activity;
	@Expose
	@SerializedName("tip")
	public String tipText;
	@Expose
	@SerializedName("level_name")
	public String levelName;
	@Expose
	@SerializedName("device_param")
	public VoDeviceParam deviceParam;

	public String getTipText() {
		return tipText;
	}

	public void setTipText(String tipText) {
		this.tipText = tipText;
	}

	public String getMaxMoney() {
		return maxMoney;
	}

	public void setMaxMoney(String maxMoney) {
		this.maxMoney = maxMoney;
	}

	public VoOrderPreActive getActivity() {
		return activity;
	}

	public void setActivity(VoOrderPreActive activity) {
		this.activity = activity;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getLevelPhone() {
		return levelPhone;
	}

	public void setLevelPhone(String levelPhone) {
		this.levelPhone = levelPhone;
	}

	public List<VoMchCoupon> getUserCouponList() {
		return userCouponList;
	}

	public void setUserCouponList(List<VoMchCoupon> userCouponList) {
		this.userCouponList = userCouponList;
	}

	public List<VoPayType> getPayTypeList() {
		return payTypeList;
	}

	public void setPayTypeList(List<VoPayType> payTypeList) {
		this.payTypeList = payTypeList;
	}

	public VoAddr getAddress() {
		return address;
	}

	public void setAddress(VoAddr address) {
		this.address = address;
	}

	public VoLevel getLevel() {
		return level;
	}

	public void setLevel(VoLevel level) {
		this.level = level;
	}

	public List<VoMch> getMchList() {
		return mchList;
	}

	public void setMchList(List<VoMch> mchList) {
		this.mchList = mchList;
	}

	public VoDeviceParam getDeviceParam() {
		return deviceParam;
	}

	public void setDeviceParam(VoDeviceParam deviceParam) {
		this.deviceParam = deviceParam;
	}
}
