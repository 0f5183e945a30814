/*
 * Gson target for several upload results: data is a JSON array of VoUpload, each holding a url.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a multi-file upload; the items follow the order of the uploaded files.
 */
public class RespUploadLIst implements Serializable {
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

    /**
     * Null when data is absent; an empty JSON array gives an empty list instead.
     */
    @Expose
    @SerializedName("data")
    private List<VoUpload> data;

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

    public List<VoUpload> getData() {
        return data;
    }

    public void setData(List<VoUpload> data) {
        this.data = data;
    }
}
