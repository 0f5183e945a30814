/*
 * Holds the decoded content list of one type under a parent. Gson sets code and msg and builds a
 * SchoolInitListTwo from the "data" object.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Content list of a type under a parent (api/content/list).
 */
public class SchoolList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    public Integer code;

    @Expose
    @SerializedName("msg")
    public String msg;

    /**
     * Null when "data" is absent or JSON null, so check code and this field before reading
     * entries.
     */
    @Expose
    @SerializedName("data")
    public SchoolInitListTwo data;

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

    public SchoolInitListTwo getData() {
        return data;
    }

    public void setData(SchoolInitListTwo data) {
        this.data = data;
    }
}
