/*
 * Maps one order entry of a list reply from JSON: identifiers, device type, a status code with its
 * display name and colour, region names, service object, creation time and the assigned person as
 * a nested object. Besides the accessors, it maps the raw status code to a drawable resource. The
 * status field has no getter or setter, so only Gson fills it and only getStatusIcon reads it.
 */
package qn.qianniangy.net.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import qn.qianniangy.net.R;
import qn.qianniangy.net.device.entity.VoPersonAttr;

import java.io.Serializable;

/**
 * A device service order of the order list. statusColor is a colour string such as "#RRGGBB".
 */
public class VoDeviceOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("order_number")
    private String orderNumber;

    @Expose
    @SerializedName("device_type_name")
    private String deviceTypeName;

    /**
     * A raw code string; getStatusIcon compares it by text, so "05" would not match "5".
     */
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("status_name")
    private String statusName;

    /**
     * Nothing here checks the form, so a null or malformed value passes through to whatever parses
     * the colour.
     */
    @Expose
    @SerializedName("status_color")
    private String statusColor;

    @Expose
    @SerializedName("province_name")
    private String provinceName;

    @Expose
    @SerializedName("city_name")
    private String cityName;

    @Expose
    @SerializedName("area_name")
    private String areaName;

    @Expose
    @SerializedName("service_object")
    private String serviceObject;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    /**
     * Nested person object; null when the key is missing from the reply.
     */
    @Expose
    @SerializedName("person_arr")
    private VoPersonAttr personArr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getServiceObject() {
        return serviceObject;
    }

    public void setServiceObject(String serviceObject) {
        this.serviceObject = serviceObject;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public VoPersonAttr getPersonArr() {
        return personArr;
    }

    public void setPersonArr(VoPersonAttr personArr) {
        this.personArr = personArr;
    }

    /**
     * Drawable shown beside the status name: the status image the order detail shows for the same
     * status code ("-1" cancelled, "0" waiting, "5" in service, "10"/"15" served).
     */
    public int getStatusIcon() {
        // The checks run in order and each calls equals on the constant, so a null status falls
        // through every branch without an exception.
        if ("-1".equals(status)) {
            return R.drawable.ic_device_state0;
        } else if ("5".equals(status)) {
            return R.drawable.ic_device_state2;
        } else if ("10".equals(status) || "15".equals(status)) {
            return R.drawable.ic_device_state3;
        }
        // Any other code, including "0", null or an unknown value, gets this default drawable;
        // e.g. "20" gives ic_device_state1.
        return R.drawable.ic_device_state1;
    }
}
