/*
 * Holds three lists of strings that Gson reads from the JSON keys identity, is_put and shoptype;
 * each list is null when its key is missing.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoOptionConfigInfo<T> implements Serializable {
		
	private static final long serialVersionUID = 1L;
	/**
	 * Uses the same JSON keys as the single-String fields of VoInviteUserSet, but each field here
	 * holds a list of strings.
	 */
	@Expose
	@SerializedName("identity")
	private List<String> identityList;
	
	@Expose
	@SerializedName("is_put")
	private List<String> isPutList;
	
	@Expose
	@SerializedName("shoptype")
	private List<String> shoptypeList;

	public List<String> getIdentityList() {
		return identityList;
	}

	public void setIdentityList(List<String> identityList) {
		this.identityList = identityList;
	}

	public List<String> getIsPutList() {
		return isPutList;
	}

	public void setIsPutList(List<String> isPutList) {
		this.isPutList = isPutList;
	}
	
	public List<String> getShoptypeList() {
		return shoptypeList;
	}

	public void setShoptypeList(List<String> shoptypeList) {
		this.shoptypeList = shoptypeList;
	}

}
