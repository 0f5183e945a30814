/*
 * Wraps the object Gson reads from the JSON key option_config in a private field reached through
 * its getter and setter.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoOptionConfig<T> implements Serializable {
	
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("option_config")
	private VoOptionConfigInfo optionInfo;

	public VoOptionConfigInfo getOptionInfo() {
		return optionInfo;
	}

	public void setOptionInfo(VoOptionConfigInfo optionInfo) {
		this.optionInfo = optionInfo;
	}
	
}
