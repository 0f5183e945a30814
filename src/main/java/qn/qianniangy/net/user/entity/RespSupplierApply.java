/*
 * Decodes the supplier reply: Gson fills the status code and message and parses the "data" object
 * into a VoSupplierApply that the caller reads through getData.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of api/supplier-apply/read: the supplier shown before applying.
 */
public class RespSupplierApply implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Left null when "data" is missing, so a caller must check it before reading supplier fields.
     */
    @Expose
    @SerializedName("data")
    private VoSupplierApply data;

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

    public VoSupplierApply getData() {
        return data;
    }

    public void setData(VoSupplierApply data) {
        this.data = data;
    }
}
