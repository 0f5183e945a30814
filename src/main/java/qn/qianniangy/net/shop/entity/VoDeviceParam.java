/*
 * Gson-bound holder for monitoring-device options: a device count, whether a device is needed, a
 * service price and a description, each read from its own key and kept as a String.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoDeviceParam implements Serializable {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("device_num")
    public String deviceNum;//	是	string	监控设备数量
    /**
     * A flag carried as text. Callers must compare the string itself, and a missing key leaves the
     * field null.
     */
    @Expose
    @SerializedName("is_device")
    public String isDevice;//	是	String	是否需要监控设备
    /**
     * The price arrives as a String, so any arithmetic on it needs parsing first.
     */
    @Expose
    @SerializedName("server_price")
    public String serverPrice;
    @Expose
    @SerializedName("desc")
    public String desc;

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getIsDevice() {
        return isDevice;
    }

    public void setIsDevice(String isDevice) {
        this.isDevice = isDevice;
    }

    public String getServerPrice() {
        return serverPrice;
    }

    public void setServerPrice(String serverPrice) {
        this.serverPrice = serverPrice;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
