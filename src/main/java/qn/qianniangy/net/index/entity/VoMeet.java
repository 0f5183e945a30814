/*
 * Holds one meeting as decoded from JSON and derives countdown state from it. Time fields are Unix
 * timestamps in seconds, since they are compared against System.currentTimeMillis() / 1000. isPre
 * checks whether the real start still lies ahead. getMeetTimeStr formats the gap as a "D天
 * HH:MM:SS" string through getDatePoor, and isTimeDown parses that string back, so the three must
 * agree on that format. getMeetLectureList returns a filtered copy of the lecturer relations.
 */
package qn.qianniangy.net.index.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ...会议...
 */
public class VoMeet implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("baoming_count")
    public String baomingCount;
    @Expose
    @SerializedName("meetLecturerRelation")
    public List<VoMeetLectureRelation> meetLecturerRelations;
    @Expose
    @SerializedName("meetType")
    public VoMeetType meetType;
    @Expose
    @SerializedName("icon")
    public String icon;
    @Expose
    @SerializedName("start_time")
    public Long startTime;//会议开始时间
    @Expose
    @SerializedName("end_time")
    public Long endTime;//会议结束时间
    /**
     * Only this time, not start_time, drives the countdown. When it is null, isPre and isTimeDown
     * return false and getMeetTimeStr returns null.
     */
    @Expose
    @SerializedName("start_real_time")
    public Long startRealTime;//实际会议开始时间

    /**
     * 判断会议是否未开始
     */
    public boolean isPre() {
        if (startRealTime == null) {
            return false;
        } else {
            // Seconds since the epoch, to match the unit of startRealTime. A meeting starting
            // exactly now counts as started, because the comparison is strict.
            Long now = System.currentTimeMillis() / 1000;
            if (now < startRealTime) {
                return true;
            }
            return false;
        }
    }

    public String getMeetTimeStr() {
        if (startRealTime != null) {
            long now = System.currentTimeMillis() / 1000;
            // isTimeDown calls this only after isPre has confirmed the start is ahead, so on that
            // path the gap is positive.
            return getDatePoor(startRealTime, now);
        } else {
            return null;
        }
    }

    /**
     * 判断是否小于24小时
     */
    public boolean isTimeDown() {
        boolean isFlash = false;
        if (isPre()) {
            String temp = getMeetTimeStr();
            if (!TextUtils.isEmpty(temp)) {
                // Splits "0天 01:02:05" into the day part "0天" and the clock part. Only the day
                // part decides the result, so any gap from 0 up to 86399 seconds yields true.
                String[] dateStrs = temp.split(" ");
                String days = dateStrs[0];
                String timeStr = dateStrs[1];
                String[] times = timeStr.split(":");
                if (days.equals("0天")) {
                    isFlash = true;
                }
            }
        }
        return isFlash;
    }

    /**
     * 计算时间时间差值
     */
    private String getDatePoor(long endDate, long nowDate) {
        StringBuilder sb = new StringBuilder();
        // Both second values are turned into milliseconds before subtracting, so each unit below
        // is divided out in milliseconds.
        long diff = endDate * 1000 - nowDate * 1000;
        // Example: a gap of 90061 seconds is 90061000 ms, which gives 1 day, 1 hour, 1 minute and
        // 1 second, formatted as "1天 01:01:01".
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long min = (diff % (60 * 60 * 1000)) / (60 * 1000);
        long s = (diff % (60 * 1000)) / 1000;
        // Hours, minutes and seconds are padded to two digits so the clock part has a fixed
        // layout; the day count is not padded, and isTimeDown relies on the space after "天".
        sb.append(day).append("天").append(" ")
                .append(hour < 10 ? ("0" + hour) : hour).append(":")
                .append(min < 10 ? ("0" + min) : min).append(":")
                .append(s < 10 ? ("0" + s) : s);
        return sb.toString();
    }


    public Long getStartRealTime() {
        return startRealTime;
    }

    public void setStartRealTime(Long startRealTime) {
        this.startRealTime = startRealTime;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<VoMeetLectureRelation> getMeetLecturerRelations() {
        return meetLecturerRelations;
    }

    /**
     * Returns null when the relation list is null or empty. Otherwise it returns a new list
     * holding only the non-null entries with a non-empty id, which is itself empty if every entry
     * is dropped. The field is left unchanged.
     */
    public List<VoMeetLectureRelation> getMeetLectureList() {
        List<VoMeetLectureRelation> newList = new ArrayList<>();
        if (meetLecturerRelations != null && meetLecturerRelations.size() > 0) {
            for (VoMeetLectureRelation lecture : meetLecturerRelations) {
                if(lecture!=null && !TextUtils.isEmpty(lecture.getId())){
                    newList.add(lecture);
                }
            }
            return newList;
        } else {
            return null;
        }
    }

    public void setMeetLecturerRelations(List<VoMeetLectureRelation> meetLecturerRelations) {
        this.meetLecturerRelations = meetLecturerRelations;
    }

    public VoMeetType getMeetType() {
        return meetType;
    }

    public void setMeetType(VoMeetType meetType) {
        this.meetType = meetType;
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

    public String getBaomingCount() {
        return baomingCount;
    }

    public void setBaomingCount(String baomingCount) {
        this.baomingCount = baomingCount;
    }
}
