/*
 * Carries delivery tracking for one order as Gson decodes it: the carrier code, carrier name and
 * phone as strings, and the tracking entries as a list of VoExpressLogistics. There is no logic
 * here, and each getter returns its field as set, null when the key is absent.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoOrderExpress implements Serializable {
    private static final long serialVersionUID = 1l;

    @Expose
    @SerializedName("express_code")
    public String expressCode;

    @Expose
    @SerializedName("logistic_name")
    public String logisticName;

    @Expose
    @SerializedName("phone")
    public String phone;

    /**
     * Decoded from the key data; getData returns this list itself, so changes through it change
     * this object.
     */
    @Expose
    @SerializedName("data")
    public List<VoExpressLogistics> data;

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getLogisticName() {
        return logisticName;
    }

    public void setLogisticName(String logisticName) {
        this.logisticName = logisticName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<VoExpressLogistics> getData() {
        return data;
    }

    public void setData(List<VoExpressLogistics> data) {
        this.data = data;
    }
}
