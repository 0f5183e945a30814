package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One field of the sign-up form (type text, mobile, radio or address); extend holds the comma-
 * separated radio options. The list goes back to the server as data_json.
 */
public class VoMeetFormChild implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("name")
	public String name;
	@Expose
	@SerializedName("type")
	public String type;
	@Expose
	@SerializedName("value")
	public String value;
	@Expose
	@SerializedName("def")
	public String def;
	@Expose
	@SerializedName("extend")
	public String extend;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDef() {
		return def;
	}

	public void setDef(String def) {
		this.def = def;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}
}
