/*
 * Holds one tracking entry: a time string and a context text, both decoded as-is from the JSON
 * keys of the same names.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 物流轨迹
 */
public class VoExpressLogistics implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as text exactly as sent; no date parsing happens in this class.
     */
    @Expose
    @SerializedName("time")
    public String time;

    @Expose
    @SerializedName("context")
    public String context;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
