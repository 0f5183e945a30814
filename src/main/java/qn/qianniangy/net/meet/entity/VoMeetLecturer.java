/*
 * Wrapper whose only field is read from the camel-case key meetLecturer and holds a
 * VoMeetLecturerInfo; it is null when that key is missing.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoMeetLecturer implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("meetLecturer")
	public VoMeetLecturerInfo meetLecturer;

	public VoMeetLecturerInfo getMeetLecturer() {
		return meetLecturer;
	}

	public void setMeetLecturer(VoMeetLecturerInfo meetLecturer) {
		this.meetLecturer = meetLecturer;
	}
}
