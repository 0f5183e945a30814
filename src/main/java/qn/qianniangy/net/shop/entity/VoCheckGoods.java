/*
 * Carries two strings decoded from JSON, status and msg, with plain getters and setters and no
 * logic of its own.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品是否可购买：status 为 "0" 时可买，否则 msg 是原因
 */
public class VoCheckGoods implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A string, so checks must compare text, as in "0".equals(status); the number 0 or a null
     * status never match.
     */
    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("msg")
    public String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
