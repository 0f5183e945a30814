/*
 * Gson sets code, msg and data by key name, with data read into a single VoPxList.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of api/train/index: the training items of one type.
 */
public class RespPxList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so an absent code stays null; check for null before unboxing.
     */
    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Null when data is missing from the reply.
     */
    @Expose
    @SerializedName("data")
    private VoPxList data;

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

    public VoPxList getData() {
        return data;
    }

    public void setData(VoPxList data) {
        this.data = data;
    }
}
