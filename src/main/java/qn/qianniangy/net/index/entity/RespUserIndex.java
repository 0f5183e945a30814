/*
 * Holds the decoded Mine tab answer. Gson sets code and msg and fills a VoUserIndex under data,
 * which callers read through getData.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Mine tab data (api/user/index).
 */
public class RespUserIndex implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    public Integer code;

    @Expose
    @SerializedName("msg")
    public String msg;

    /**
     * Left null when "data" is missing or JSON null, so check code and this field before use.
     */
    @Expose
    @SerializedName("data")
    public VoUserIndex data;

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

    public VoUserIndex getData() {
        return data;
    }

    public void setData(VoUserIndex data) {
        this.data = data;
    }
}
