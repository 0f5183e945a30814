/*
 * Decodes the per-date conversion reply, pairing the status code and message with a
 * VoTeamTransforDetail parsed from the "data" object.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of api/share/share-one-down-index: one page of the conversions of a date.
 */
public class RespTeamTransforDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Integer, not int, so a reply without "code" yields null rather than 0.
     */
    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Null when "data" is absent, so check it before reading the nested rows.
     */
    @Expose
    @SerializedName("data")
    private VoTeamTransforDetail data;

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

    public VoTeamTransforDetail getData() {
        return data;
    }

    public void setData(VoTeamTransforDetail data) {
        this.data = data;
    }
}
