/*
 * Gson reads the code/msg/data envelope into this bean, with data holding VoFeedType entries. code
 * and msg are reference types, so either one is null when its key is missing.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Feedback type tree (api/feedback/type).
 */
public class RespFeedTypeList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    public Integer code;

    @Expose
    @SerializedName("msg")
    public String msg;

    /**
     * This level holds only the top list; any nesting of types lives inside VoFeedType.
     */
    @Expose
    @SerializedName("data")
    public List<VoFeedType> data;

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

    public List<VoFeedType> getData() {
        return data;
    }

    public void setData(List<VoFeedType> data) {
        this.data = data;
    }
}
