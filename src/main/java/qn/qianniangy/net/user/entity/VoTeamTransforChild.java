/*
 * One row of the per-date list in VoTeamTransfor. It holds the date checked plus how many
 * conversions and how much money were totalled for it, all read as strings from the JSON keys in
 * each SerializedName.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The team conversions of one date.
 */
public class VoTeamTransforChild implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("check_time")
    public String checkTime;

    /**
     * Both totals stay text, so summing rows needs parsing first. Concatenating them as strings
     * would join digits instead of adding them.
     */
    @Expose
    @SerializedName("total_num")
    public String totalNum;

    @Expose
    @SerializedName("total_money")
    public String totalMoney;

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
