/*
 * Holds one entry of a refund negotiation history as parsed by Gson from the keys name, time and
 * msg. All three stay strings exactly as received, and time is not parsed. The class is
 * Serializable.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 退款协商历史
 */
public class VoRefundHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("time")
    public String time;

    @Expose
    @SerializedName("msg")
    public String msg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
