/*
 * Holds the decoded shop category answer. code and msg report the status, and data points at a
 * VoShopIndex that Gson builds from the "data" object.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Shop categories (api/default/cat-list).
 */
public class RespShopIndex implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    public Integer code;

    @Expose
    @SerializedName("msg")
    public String msg;

    @Expose
    @SerializedName("data")
    public VoShopIndex data;

    /**
     * May be null if the "code" key is absent, because the field is a boxed Integer.
     */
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

    public VoShopIndex getData() {
        return data;
    }

    public void setData(VoShopIndex data) {
        this.data = data;
    }
}
