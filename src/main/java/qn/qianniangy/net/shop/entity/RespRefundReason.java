/*
 * Receives a reply whose data is a JSON array of plain strings, decoded into a list of String
 * beside code and msg.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RespRefundReason implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Null rather than empty when data is missing; an empty array gives a list with no elements.
     */
    @Expose
    @SerializedName("data")
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
