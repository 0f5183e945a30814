/*
 * Gson envelope of a reply carrying one VoId as data, beside the server's code and msg; a key
 * missing from the JSON leaves its field null.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RespDataId implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Integer, not int, so a reply without a code reads as null rather than 0.
     */
    @Expose
    @SerializedName("code")
    public Integer code;
    @Expose
    @SerializedName("msg")
    public String msg;
    @Expose
    @SerializedName("data")
    public VoId data;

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

    public VoId getData() {
        return data;
    }

    public void setData(VoId data) {
        this.data = data;
    }
}
