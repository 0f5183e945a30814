/*
 * Gson maps the home page envelope onto this bean, with data as a single VoIndex object rather
 * than a list. Each of the three fields is null when its key is absent.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Home page data (api/default/new-index-data).
 */
public class RespIndex implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    public Integer code;

    @Expose
    @SerializedName("msg")
    public String msg;

    /**
     * Holds the whole home payload; VoIndex defines what it contains.
     */
    @Expose
    @SerializedName("data")
    public VoIndex data;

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

    public VoIndex getData() {
        return data;
    }

    public void setData(VoIndex data) {
        this.data = data;
    }
}
