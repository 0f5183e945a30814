/*
 * Gson model of one lecturer's detail: name, role, cover image URL, a style_arr string array, the
 * content text and the url field.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Lecturer detail; content is HTML and url a video path, absolute or relative to the OSS base URL.
 */
public class VoLecturerDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("name")
	public String name;
	@Expose
	@SerializedName("role")
	public String role;
	@Expose
	@SerializedName("cover_url")
	public String coverUrl;
	/**
	 * Gson reads a JSON array of strings into this array; a missing key leaves it null rather than
	 * empty, so test for null before reading its length.
	 */
	@Expose
	@SerializedName("style_arr")
	public String[] styleArr;
	@Expose
	@SerializedName("content")
	public String content;
	@Expose
	@SerializedName("url")
	public String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	/**
	 * Returns the array the field holds, not a copy, so writes through the result change this
	 * object.
	 */
	public String[] getStyleArr() {
		return styleArr;
	}

	public void setStyleArr(String[] styleArr) {
		this.styleArr = styleArr;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
