/*
 * Holds one key-value parameter line of a goods item, with both parts kept as strings from
 * parameter_key and parameter_value.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品参数
 */
public class VoParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Neither part is checked, so either can be null or empty if the server sends it that way.
     */
    @Expose
    @SerializedName("parameter_key")
    public String parameterKey;

    @Expose
    @SerializedName("parameter_value")
    public String parameterValue;

    public String getParameterKey() {
        return parameterKey;
    }

    public void setParameterKey(String parameterKey) {
        this.parameterKey = parameterKey;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }
}
