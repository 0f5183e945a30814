/*
 * Gson reads the code/msg/data envelope of the model endpoint into this bean. data is a list of
 * DataBean entries, each with an id and a type name. The fields are public and also have getters
 * and setters, so both routes reach the same value.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Device models for a cleaning order (api/clean_repair/clean-order/model).
 */
public class CleanModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    public Integer code;

    @Expose
    @SerializedName("msg")
    public String msg;

    /**
     * Null when the JSON has no data key; an empty JSON array gives an empty list instead.
     */
    @Expose
    @SerializedName("data")
    public List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A model: its id is sent as type_id and its name (type) as type_val.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Kept as a String even when the server sends a number, because Gson reads a numeric JSON
         * value into a String field as its text.
         */
        @Expose
        @SerializedName("id")
        public String id;

        @Expose
        @SerializedName("type")
        public String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
