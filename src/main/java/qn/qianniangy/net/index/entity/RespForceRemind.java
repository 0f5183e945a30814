/*
 * Gson reads the reminder envelope into an Integer code, a msg string and a data list of
 * VoForceRemind entries. Because code is an Integer, a missing key gives null, and comparing that
 * null with an int unboxes it and throws NullPointerException.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Mini-store reminders (api/store-apply/forced-to-remind).
 */
public class RespForceRemind implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    public Integer code;

    @Expose
    @SerializedName("msg")
    public String msg;

    /**
     * Null when the key is absent.
     */
    @Expose
    @SerializedName("data")
    public List<VoForceRemind> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<VoForceRemind> getData() {
        return data;
    }

    public void setData(List<VoForceRemind> data) {
        this.data = data;
    }
}
