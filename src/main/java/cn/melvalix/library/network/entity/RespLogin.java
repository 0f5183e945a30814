/*
 * Gson target whose data key lands in a field named userInfo, so the Java name differs from the
 * JSON key.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of login and of the user info request; the user arrives under "data".
 */
public class RespLogin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so an absent code deserializes as null rather than 0.
     */
    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("data")
    private VoUser userInfo;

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

    public VoUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(VoUser userInfo) {
        this.userInfo = userInfo;
    }
}
