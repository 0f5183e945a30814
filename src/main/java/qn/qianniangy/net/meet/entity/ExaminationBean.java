/*
 * Gson model for the meeting page's configuration, held in the nested MeetConfig class (name,
 * share_title, share_image); ExaminationBean itself carries no fields and only serves as the
 * enclosing type.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Meeting H5 data; MeetConfig is the JSON the meeting page hands to the app through getTitle.
 */
public class ExaminationBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so Gson and Java serialization can build it on its own, without an ExaminationBean
	 * instance.
	 */
	public static class MeetConfig implements Serializable {

		private static final long serialVersionUID = 1L;
		@Expose
		@SerializedName("name")
		public String name;
		@Expose
		@SerializedName("share_title")
		public String share_title;
		@Expose
		@SerializedName("share_image")
		public String share_image;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getShare_title() {
			return share_title;
		}

		public void setShare_title(String share_title) {
			this.share_title = share_title;
		}

		public String getShare_image() {
			return share_image;
		}

		public void setShare_image(String share_image) {
			this.share_image = share_image;
		}
	}
}
