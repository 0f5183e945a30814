/*
 * Decodes the target reply, pairing the status code and message with a VoTargetInfo parsed from
 * the "data" object.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of api/agent/agent/target-info: the month's business target.
 */
public class RespTargetInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    private Integer code;

    /**
     * Text from the server, kept as sent; null when "msg" is absent.
     */
    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Null when "data" is absent, so check it before reading the target.
     */
    @Expose
    @SerializedName("data")
    private VoTargetInfo data;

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

    public VoTargetInfo getData() {
        return data;
    }

    public void setData(VoTargetInfo data) {
        this.data = data;
    }
}
