/*
 * Holds a form configuration read from JSON. A VoForm comes from the key "form", a list of
 * VoDevice entries from "device_type1", and a string from "where_sn_img". Each value is a public
 * field that also has a getter and setter pair.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @FileName VoFormConfig
 * @Package qn.qianniangy.net.device.entity
 */
public class VoFormConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("form")
    public VoForm voForm;//表单配置

    public VoForm getVoForm() {
        return voForm;
    }

    public void setVoForm(VoForm voForm) {
        this.voForm = voForm;
    }

    @Expose
    @SerializedName("device_type1")
    public List<VoDevice> deviceList;

    public List<VoDevice> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<VoDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public String getSnImg() {
        return snImg;
    }

    public void setSnImg(String snImg) {
        this.snImg = snImg;
    }

    @Expose
    @SerializedName("where_sn_img")
    public String snImg;
}
