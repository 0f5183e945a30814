/*
 * Wraps the list of form entries Gson reads from the JSON key "from"; the list stays null when
 * that key is absent.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoMeetForm implements Serializable {
	
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("from")
	public List<VoMeetFormChild> formChilds;

	public List<VoMeetFormChild> getFormChilds() {
		return formChilds;
	}

	public void setFormChilds(List<VoMeetFormChild> formChilds) {
		this.formChilds = formChilds;
	}

}
