/*
 * Holds the decoded reply listing store applications: Gson maps "code", "msg" and "data" onto the
 * fields, turning each array element into a VoStoreApply.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response of api/store-apply/store-apply-list: the store applications of one status.
 */
public class RespStoreApplyList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Null when "data" is absent, while an empty JSON array gives an empty list, so the two cases
     * stay distinguishable.
     */
    @Expose
    @SerializedName("data")
    private List<VoStoreApply> data;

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

    public List<VoStoreApply> getData() {
        return data;
    }

    public void setData(List<VoStoreApply> data) {
        this.data = data;
    }
}
