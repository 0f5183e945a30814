/*
 * Holds one month's goal figures and the figures actually reached, as Gson reads them from the
 * JSON keys named in each SerializedName. All seven values are kept as strings, so whoever
 * compares or charts the counts, prices or progress must parse them first. A missing key leaves
 * its field null.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The business target of a month and what was reached; process is the percent.
 */
public class VoTargetInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Target and real fields come in pairs, count against count and price against price. As
     * strings they keep whatever decimal format the response carries.
     */
    @Expose
    @SerializedName("target_order_count")
    public String targetOrderCount;

    @Expose
    @SerializedName("target_order_price")
    public String targetOrderPrice;

    @Expose
    @SerializedName("real_order_count")
    public String realOrderCount;

    @Expose
    @SerializedName("real_order_price")
    public String realOrderPrice;

    /**
     * Text, not a number, so it must be parsed before use. If the parsed value is passed to
     * CompletedView.setProgress, anything outside 0-100 is clamped there.
     */
    @Expose
    @SerializedName("process")
    public String process;

    /**
     * Score and comment are passed through unchanged, like every other field here.
     */
    @Expose
    @SerializedName("score")
    public String score;

    @Expose
    @SerializedName("comment")
    public String comment;

    public String getTargetOrderCount() {
        return targetOrderCount;
    }

    public void setTargetOrderCount(String targetOrderCount) {
        this.targetOrderCount = targetOrderCount;
    }

    public String getTargetOrderPrice() {
        return targetOrderPrice;
    }

    public void setTargetOrderPrice(String targetOrderPrice) {
        this.targetOrderPrice = targetOrderPrice;
    }

    public String getRealOrderCount() {
        return realOrderCount;
    }

    public void setRealOrderCount(String realOrderCount) {
        this.realOrderCount = realOrderCount;
    }

    public String getRealOrderPrice() {
        return realOrderPrice;
    }

    public void setRealOrderPrice(String realOrderPrice) {
        this.realOrderPrice = realOrderPrice;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
