/*
 * Gson maps code, msg and the data object, which binds to a VoMyBankList object.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of api/ls_pay/ls-pay/user-bank: the user's cards.
 */
public class RespMyBankList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null, not 0, when the reply omits code.
     */
    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Null if the data key is missing or JSON null.
     */
    @Expose
    @SerializedName("data")
    private VoMyBankList data;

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

    public VoMyBankList getData() {
        return data;
    }

    public void setData(VoMyBankList data) {
        this.data = data;
    }
}
