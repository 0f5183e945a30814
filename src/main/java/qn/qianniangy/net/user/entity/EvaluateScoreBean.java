/*
 * Gson maps the JSON keys code, msg and data onto three private fields, which are read back
 * through getters.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of the store evaluation read: code, msg and the questions with any saved stars.
 */
public class EvaluateScoreBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so a missing code stays null, and unboxing it without a check throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Null when the response carries no data object.
     */
    @Expose
    @SerializedName("data")
    private EvaluateScore data;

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

    public EvaluateScore getData() {
        return data;
    }

    public void setData(EvaluateScore data) {
        this.data = data;
    }
}
