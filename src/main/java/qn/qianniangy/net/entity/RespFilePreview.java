/*
 * Maps a response envelope from JSON: a numeric code, a message and a data string, read by Gson
 * through the annotated private fields.
 */
package qn.qianniangy.net.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of a file preview request; data is the preview address.
 */
public class RespFilePreview implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so a missing code stays null instead of 0; compare it with equals or unbox it
     * only after a null check.
     */
    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("data")
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
