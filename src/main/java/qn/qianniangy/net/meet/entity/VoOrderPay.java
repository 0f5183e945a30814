/*
 * Holds a payment response as twelve String fields mapped by Gson from lowercase JSON keys, each
 * with a getter and setter and no conversion or checks.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoOrderPay implements Serializable {

	/**
	 * The fixed serialVersionUID keeps Java serialization of this class stable across recompiles
	 * as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every value stays a String as sent; an absent key leaves its field null, and no field is
	 * validated here.
	 */
	@Expose
	@SerializedName("sign")
	public String sign;
	@Expose
	@SerializedName("merid")
	public String merid;
	@Expose
	@SerializedName("prepayid")
	public String prepayid;
	/**
	 * resultcode and returnmsg are kept as raw text; nothing in this class interprets them.
	 */
	@Expose
	@SerializedName("resultcode")
	public String resultcode;
	@Expose
	@SerializedName("channelid")
	public String channelid;

	@Expose
	@SerializedName("opt")
	public String opt;
	@Expose
	@SerializedName("tradetrace")
	public String tradetrace;
	@Expose
	@SerializedName("returnmsg")
	public String returnmsg;
	@Expose
	@SerializedName("wtorderid")
	public String wtorderid;
	@Expose
	@SerializedName("termid")
	public String termid;
	@Expose
	@SerializedName("tradetype")
	public String tradetype;
	/**
	 * codeurl uses the same JSON key as VoMeetAliPay's codeUrl, though the accessor here is
	 * spelled getCodeurl.
	 */
	@Expose
	@SerializedName("codeurl")
	public String codeurl;

	
	public String getCodeurl() {
		return codeurl;
	}

	public void setCodeurl(String codeurl) {
		this.codeurl = codeurl;
	}

	public String getTradetype() {
		return tradetype;
	}

	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}

	public String getTermid() {
		return termid;
	}

	public void setTermid(String termid) {
		this.termid = termid;
	}

	public String getOpt() {
		return opt;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}

	public String getTradetrace() {
		return tradetrace;
	}

	public void setTradetrace(String tradetrace) {
		this.tradetrace = tradetrace;
	}

	public String getReturnmsg() {
		return returnmsg;
	}

	public void setReturnmsg(String returnmsg) {
		this.returnmsg = returnmsg;
	}

	public String getWtorderid() {
		return wtorderid;
	}

	public void setWtorderid(String wtorderid) {
		this.wtorderid = wtorderid;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getMerid() {
		return merid;
	}

	public void setMerid(String merid) {
		this.merid = merid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	
}
