/*
 * Holds one meeting's details as parsed by Gson, including lecturers, a nested VoHstInfo and the
 * baoming list. Payment checks read only the first baoming entry's is_pay and is_refund strings.
 * Time checks compare the stored Long values with the device clock in whole seconds, and a missing
 * bound changes the answer: window checks default to true and end checks return true.
 */
package qn.qianniangy.net.meet.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoMeetDetail implements Serializable {
	
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	public String id;
	@Expose
	@SerializedName("name")
	public String name;
	@Expose
	@SerializedName("meet_time")
	public String meetTime;
	@Expose
	@SerializedName("content")
	public String content;
	@Expose
	@SerializedName("desc")
	public String desc;
	/**
	 * start_time and end_time fill the baoming window, while meet_start_time and meet_end_time
	 * fill startTime and endTime, so JSON keys and Java names do not line up one to one.
	 */
	@Expose
	@SerializedName("start_time")
	public Long baomingStartTime;
	@Expose
	@SerializedName("end_time")
	public Long baomingEndTime;
	@Expose
	@SerializedName("meet_start_time")
	public Long startTime;
	@Expose
	@SerializedName("meet_end_time")
	public Long endTime;
	@Expose
	@SerializedName("type")
	public String type;
	@Expose
    @SerializedName("hst_info")
    public VoHstInfo hstInfo;
	@Expose
	@SerializedName("meetLecturerRelation")
	public List<VoMeetLecturer> meetLecturerRelation;
	@Expose
	@SerializedName("baoming")
	public List<VoMeetBaoming> baoming;
	
	/**
	 * True when the list is non-null with at least one entry; entries are not inspected, so a list
	 * holding only null still counts.
	 */
	public boolean hasBaoming() {
		if (baoming != null && baoming.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Only the first entry decides: true when is_pay is "1" and is_refund is "0". Any other pair,
	 * such as "1" with "1" or a null is_refund, gives false, as does a null or empty list.
	 */
	public boolean isPay() {
		if (baoming == null || baoming.size() == 0) {
			return false;
		}
		VoMeetBaoming obj = baoming.get(0);
		if (obj == null) {
			return false;
		}
		String is_pay = obj.getIsPay();
		String is_refund = obj.getIsRefund();
		if (!TextUtils.isEmpty(is_pay) && is_pay.equals("1") && !TextUtils.isEmpty(is_refund) && is_refund.equals("0")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same first-entry rule as isPay but needs is_refund to be "1", so isPay and isRefund are
	 * never both true, and both are false unless is_pay is "1".
	 */
	public boolean isRefund() {
		if (baoming == null ||  baoming.size() == 0) {
			return false;
		}
		VoMeetBaoming obj = baoming.get(0);
		if (obj == null) {
			return false;
		}
		String is_pay = obj.getIsPay();
		String is_refund = obj.getIsRefund();
		if (!TextUtils.isEmpty(is_pay) && is_pay.equals("1") && !TextUtils.isEmpty(is_refund) && is_refund.equals("1")) {
			return true;
		}
		return false;
	}
	
	/**
	 * 会议是否已经开始
	 * @return
	 */
	public boolean isStarting() {
		// The result starts true and is cleared only when both bounds exist and now falls outside
		// them, so a missing start or end reports the meeting as running.
		boolean starting = true;
		if (startTime != null && endTime != null) {
			// Milliseconds over 1000 give epoch seconds; with start 1000 and end 2000, now values
			// 1000 and 2000 both count as inside, while 2001 does not.
			long now = System.currentTimeMillis() / 1000;
			if (now < startTime || now > endTime) {
				starting = false;
			}
		}
		return starting;
	}
	
	/**
	 * 会议是否预热
	 * @return
	 */
	public boolean isPre() {
		if (startTime != null) {
			long now = System.currentTimeMillis() / 1000;
			if (now < startTime) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 会议是否完成
	 * @return
	 */
	public boolean isEnd() {
		if (endTime != null) {
			long now = System.currentTimeMillis() / 1000;
			if (now > endTime) {
				return true;
			}
		} else {
			// With no endTime the meeting counts as finished, so when only endTime is missing,
			// isStarting and isEnd both return true.
			return true;
		}
		return false;
	}
	
	/**
	 * 报名是否已经开始
	 * @return
	 */
	public boolean isBaoming() {
		// Same window rule as isStarting, applied to the baoming bounds; a missing bound leaves
		// the answer true.
		boolean starting = true;
		if (baomingStartTime != null && baomingEndTime != null) {
			long now = System.currentTimeMillis() / 1000;
			if (now < baomingStartTime || now > baomingEndTime) {
				starting = false;
			}
		}
		return starting;
	}
	
	/**
	 * 报名是否预热
	 * @return
	 */
	public boolean isBaomingPre() {
		if (baomingStartTime != null) {
			long now = System.currentTimeMillis() / 1000;
			if (now < baomingStartTime) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 报名是否完成
	 * @return
	 */
	public boolean isBaomingEnd() {
		if (baomingEndTime != null) {
			long now = System.currentTimeMillis() / 1000;
			if (now > baomingEndTime) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}
	
	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}
    
    public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
    
    public VoHstInfo getHstInfo() {
		return hstInfo;
	}

	public void setHstInfo(VoHstInfo hstInfo) {
		this.hstInfo = hstInfo;
	}

	public List<VoMeetLecturer> getMeetLecturerRelation() {
		return meetLecturerRelation;
	}

	public void setMeetLecturerRelation(List<VoMeetLecturer> meetLecturerRelation) {
		this.meetLecturerRelation = meetLecturerRelation;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMeetTime() {
		return meetTime;
	}

	public void setMeetTime(String meetTime) {
		this.meetTime = meetTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Long getBaomingStartTime() {
		return baomingStartTime;
	}

	public void setBaomingStartTime(Long baomingStartTime) {
		this.baomingStartTime = baomingStartTime;
	}

	public Long getBaomingEndTime() {
		return baomingEndTime;
	}

	public void setBaomingEndTime(Long baomingEndTime) {
		this.baomingEndTime = baomingEndTime;
	}
	
	public List<VoMeetBaoming> getBaoming() {
		return baoming;
	}

	public void setBaoming(List<VoMeetBaoming> baoming) {
		this.baoming = baoming;
	}
}
