/*
 * Decodes a reply that carries only a status code and a message; Gson skips any other keys, such
 * as a "data" object, since no field receives them.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of api/user/user-hand-binding (send an SMS code): code and msg only.
 */
public class RespSmsCode implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so a reply without "code" reads as null, not 0.
     */
    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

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
}
