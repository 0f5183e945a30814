/*
 * Wraps a share-order list response: a status code and message, a list of VoShareOrder rows under
 * "data", and a free-form "total_data" value, each filled by Gson from the matching JSON key.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RespShareOrderList<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("data")
    private List<VoShareOrder> data;

    /**
     * Typed as Object, so Gson fills it with a map, list, string, number or boolean depending on
     * the JSON shape, and callers of getTotalData must check and cast it; no setter exists for it.
     */
    @Expose
    @SerializedName("total_data")
    private Object total_data;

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

    public List<VoShareOrder> getData() {
        return data;
    }

    public Object getTotalData() {
        return total_data;
    }

    public void setData(List<VoShareOrder> data) {
        this.data = data;
    }
}
