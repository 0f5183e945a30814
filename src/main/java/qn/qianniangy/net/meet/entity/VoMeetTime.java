/*
 * Holds the baoming and meeting windows as nullable Long epoch seconds filled by Gson, and answers
 * phase questions against System.currentTimeMillis() divided by 1000. For either window, the
 * in-progress check stays true unless both bounds exist and now is outside them, the warm-up check
 * needs now strictly before the start, and the end check is true when now is past the end or the
 * end is null.
 */
package qn.qianniangy.net.meet.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoMeetTime implements Serializable {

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
		// If startTime is 1000 and endTime is null, this check is skipped and true is returned,
		// while isEnd also returns true.
		if (startTime != null && endTime != null) {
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
		// With endTime 2000, now 2000 is not yet ended and 2001 is; a null endTime reaches the
		// else branch and returns true.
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
		// Now equal to baomingStartTime is not warm-up, since the comparison is strict.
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
