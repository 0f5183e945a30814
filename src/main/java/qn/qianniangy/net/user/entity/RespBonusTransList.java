/*
 * Gson reads the envelope keys code and msg and binds the data object to VoBonusTransList.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of api/ysxapp/money: one page of bonus conversions.
 */
public class RespBonusTransList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A boxed field, so a missing code reads as null, not 0.
     */
    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Null if the response has no data.
     */
    @Expose
    @SerializedName("data")
    private VoBonusTransList data;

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

    public VoBonusTransList getData() {
        return data;
    }

    public void setData(VoBonusTransList data) {
        this.data = data;
    }
}
