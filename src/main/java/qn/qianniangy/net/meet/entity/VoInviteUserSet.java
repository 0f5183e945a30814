/*
 * Holds four String values that Gson maps from the JSON keys identity, shoptype, tags and is_put,
 * each read and written through a plain getter and setter.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoInviteUserSet implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("identity")
	public String identity;
	@Expose
	@SerializedName("shoptype")
	public String shoptype;
	@Expose
	@SerializedName("tags")
	public String tags;
	/**
	 * isPut is filled from the key is_put, so the Java name can change freely but the annotation
	 * value must match the JSON key.
	 */
	@Expose
	@SerializedName("is_put")
	public String isPut;
	
	public String getIdentity() {
		return identity;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	public String getShoptype() {
		return shoptype;
	}
	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getIsPut() {
		return isPut;
	}
	public void setIsPut(String isPut) {
		this.isPut = isPut;
	}
		
}
