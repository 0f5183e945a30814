/*
 * Holds two time windows, baoming and the meeting itself, as Long epoch-second values parsed by
 * Gson, and derives phase flags by comparing them with the device clock. The rules match
 * VoMeetDetail's: each window check is inclusive at both ends and stays true when a bound is
 * missing, and each end check is true when its end time is null.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoMeetOrderMeeting implements Serializable {

	private static final long serialVersionUID = 1L;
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
	
	/**
	 * 会议是否已经开始
	 * @return
	 */
	public boolean isStarting() {
		boolean starting = true;
		if (startTime != null && endTime != null) {
			// Current time in seconds; with startTime 100 and endTime 200, now 150 stays true
			// while 99 or 201 sets the result false.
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
		// Only a time strictly before startTime counts as warm-up; a null startTime gives false.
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
			return true;
		}
		return false;
	}
	
	/**
	 * 报名是否已经开始
	 * @return
	 */
	public boolean isBaoming() {
		boolean starting = true;
		// Both baoming bounds must be present for the window to be enforced; otherwise the result
		// stays true.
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
			// A missing baomingEndTime makes baoming count as ended.
			return true;
		}
		return false;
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
}
