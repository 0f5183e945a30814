/*
 * Maps a response envelope whose data key holds one order list object, with a code and a message
 * beside it.
 */
package qn.qianniangy.net.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of the device service order list.
 */
public class RespOrderList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Null when the reply has no data or a null data value, so check it before reading the orders.
     */
    @Expose
    @SerializedName("data")
    private VoDeviceOrderList data;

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

    public VoDeviceOrderList getData() {
        return data;
    }

    public void setData(VoDeviceOrderList data) {
        this.data = data;
    }
}
