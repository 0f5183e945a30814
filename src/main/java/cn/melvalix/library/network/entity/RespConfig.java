/*
 * Gson target for the config response: a VoConfig under data, next to the shared code and msg
 * fields.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of the general config request.
 */
public class RespConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so an absent code deserializes as null and can be told apart from 0.
     */
    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Stays null when the JSON has no data key or its value is null.
     */
    @Expose
    @SerializedName("data")
    private VoConfig data;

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

    public VoConfig getData() {
        return data;
    }

    public void setData(VoConfig data) {
        this.data = data;
    }
}
