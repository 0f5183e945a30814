/*
 * Holds order counts per status as decoded from JSON: a total under "all" and one count each under
 * "status_0" to "status_4". All counts are strings as received and must be parsed before any
 * arithmetic. Nothing here checks that the parts add up to the total.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ...订单统计...
 */
public class VoOrderCount implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("all")
    public String all;
    /**
     * The status number in each key picks the field: status_0 goes to dfkCount, status_1 to
     * dfhCount, status_2 to dshCount, status_3 to dpjCount and status_4 to shCount.
     */
    @Expose
    @SerializedName("status_0")
    public String dfkCount;
    @Expose
    @SerializedName("status_1")
    public String dfhCount;
    @Expose
    @SerializedName("status_2")
    public String dshCount;
    @Expose
    @SerializedName("status_3")
    public String dpjCount;
    @Expose
    @SerializedName("status_4")
    public String shCount;


    public void setDfkCount(String dfkCount) {
        this.dfkCount = dfkCount;
    }

    public void setDfhCount(String dfhCount) {
        this.dfhCount = dfhCount;
    }

    public void setDshCount(String dshCount) {
        this.dshCount = dshCount;
    }

    public void setDpjCount(String dpjCount) {
        this.dpjCount = dpjCount;
    }

    public void setShCount(String shCount) {
        this.shCount = shCount;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getDfkCount() {
        return dfkCount;
    }

    public String getDfhCount() {
        return dfhCount;
    }

    public String getDshCount() {
        return dshCount;
    }

    public String getDpjCount() {
        return dpjCount;
    }

    public String getShCount() {
        return shCount;
    }
}
