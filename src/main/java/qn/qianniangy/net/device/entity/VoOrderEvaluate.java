/*
 * Collects the answers of an order evaluation in string fields that Gson writes under snake-case
 * keys. The solved flag, the four ratings and the free text are all strings, so a rating of four
 * stars travels as "4" rather than a number.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Evaluation of a repair order, with the keys submitOrderEvaluate sends; the four ratings are star
 * counts.
 */
public class VoOrderEvaluate implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Held as a string like the ratings, so whatever the caller sets goes out unchanged under
     * is_solve.
     */
    @Expose
    @SerializedName("is_solve")
    public String isSolve;
    @Expose
    @SerializedName("quality")
    public String quality;
    @Expose
    @SerializedName("attitude")
    public String attitude;
    @Expose
    @SerializedName("speed")
    public String speed;
    @Expose
    @SerializedName("satisfied")
    public String satisfied;
    /**
     * Free text of the evaluation; when it is left null, Gson omits the key by default instead of
     * writing null.
     */
    @Expose
    @SerializedName("content")
    public String content;

    public String getIsSolve() {
        return isSolve;
    }

    public void setIsSolve(String isSolve) {
        this.isSolve = isSolve;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getAttitude() {
        return attitude;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSatisfied() {
        return satisfied;
    }

    public void setSatisfied(String satisfied) {
        this.satisfied = satisfied;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
