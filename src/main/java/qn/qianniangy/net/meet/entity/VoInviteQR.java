/*
 * Payload of the invite QR response, holding one string, link, read from the JSON key of the same
 * name.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoInviteQR implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("link")
	public String link;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
