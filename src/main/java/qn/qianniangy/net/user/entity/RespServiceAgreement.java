/*
 * Carries the decoded reply of the service agreement request. Gson fills code, msg and data from
 * the JSON keys given in @SerializedName, and callers then read them back through the getters.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of api/default/get-service-agreement.
 */
public class RespServiceAgreement implements Serializable {
    /**
     * Pinned so that an instance written with Java serialization still reads back after compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("data")
    private VoServiceAgreement data;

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

    public VoServiceAgreement getData() {
        return data;
    }

    public void setData(VoServiceAgreement data) {
        this.data = data;
    }
}
