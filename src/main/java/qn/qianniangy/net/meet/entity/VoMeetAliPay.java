/*
 * Carries a single String that Gson fills from the JSON key codeurl, reached through a getter and
 * setter, in a Serializable class with a fixed version id.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoMeetAliPay implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("codeurl")
	public String codeUrl;

	public String getCodeUrl() {
		return codeUrl;
	} 

	public void setCodeUrl(String codeUrl) {
		this.codeUrl = codeUrl;
	}

}
