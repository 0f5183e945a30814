/*
 * Holds one withdrawal row: Gson maps "log_id" to an int and maps the time, price and review
 * fields to strings.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One withdrawal record. logId 0 means it has no order list.
 */
public class VoBonusMineRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so a reply that omits "log_id" reads as 0, the value the class comment gives
     * for having no order list. A missing key and an explicit 0 can't be told apart.
     */
    @Expose
    @SerializedName("log_id")
    public int logId;

    @Expose
    @SerializedName("time")
    public String time;

    /**
     * Amount as text; no parsing here.
     */
    @Expose
    @SerializedName("price")
    public String price;

    /**
     * Review state as a raw string under the key "check"; this class does not interpret it.
     */
    @Expose
    @SerializedName("check")
    public String check;

    @Expose
    @SerializedName("check_remarks")
    public String checkRemarks;

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getCheckRemarks() {
        return checkRemarks;
    }

    public void setCheckRemarks(String checkRemarks) {
        this.checkRemarks = checkRemarks;
    }
}
