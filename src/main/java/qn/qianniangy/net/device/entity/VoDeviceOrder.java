/*
 * Gson model of one repair order as carried by RespOrderDetail: the reply's snake_case keys fill
 * public string fields, the assigned staff and the rating come as nested objects, and two helpers
 * map the status string to a display colour and a state icon. Because status is a string, both
 * helpers compare text, so null or a value the switches do not list gets the default look.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import qn.qianniangy.net.R;

/**
 * Repair work order; status "0" waiting, "5" in service, "10" done (is_evaluate "1" once rated),
 * "15" to be revisited, "-1" cancelled.
 */
public class VoDeviceOrder implements Serializable {

    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("order_number")
    public String orderNumber;
    /**
     * Kept as the raw string from the reply, so only the exact text matches a case; a code sent as
     * "05" would not match "5".
     */
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("status_name")
    public String statusName;
    @Expose
    @SerializedName("is_evaluate")
    public String isEvaluate;
    @Expose
    @SerializedName("device_type_name")
    public String deviceTypeName;
    @Expose
    @SerializedName("service_object")
    public String serviceObject;
    @Expose
    @SerializedName("username")
    public String username;
    @Expose
    @SerializedName("mobile")
    public String mobile;
    /**
     * Province, city and area arrive as three separate names; nothing here joins them.
     */
    @Expose
    @SerializedName("province_name")
    public String provinceName;
    @Expose
    @SerializedName("city_name")
    public String cityName;
    @Expose
    @SerializedName("area_name")
    public String areaName;
    @Expose
    @SerializedName("nameplate_pic")
    public String nameplatePic;
    @Expose
    @SerializedName("describe")
    public String describe;
    /**
     * Null when the reply carries no person_arr object.
     */
    @Expose
    @SerializedName("person_arr")
    public VoPersonAttr personArr;
    /**
     * Nested rating object, null when the reply omits evaluate.
     */
    @Expose
    @SerializedName("evaluate")
    public VoOrderEvaluate evaluate;

    /**
     * Colour of the status text, one per status.
     */
    public String getStatusColor() {
        // A null status is checked first because a switch on a null String throws
        // NullPointerException; it gets the same #333333 as an unlisted status.
        if (status == null) return "#333333";
        // Worked example: status "15" returns #FF9900, while an unlisted code such as "20" falls
        // out of the switch to #333333.
        switch (status) {
            case "0":
                return "#FF472C";
            case "5":
                return "#2F68EF";
            case "10":
                return "#19BE6B";
            case "15":
                return "#FF9900";
            case "-1":
                return "#999999";
        }
        // Reached for any status without a case, matching the result for null above.
        return "#333333";
    }

    /**
     * Icon beside the status text: the same state pictures the order detail shows for each status.
     */
    public int getStatusIcon() {
        // Null, "0" and any unlisted code share ic_device_state1, since none of them has a case;
        // only "-1", "5", "10" and "15" pick another picture.
        if (status == null) return R.drawable.ic_device_state1;
        switch (status) {
            case "-1":
                return R.drawable.ic_device_state0;
            case "5":
                return R.drawable.ic_device_state2;
            case "10":
            // "10" falls through into "15", so done and to-be-revisited orders show the same
            // ic_device_state3.
            case "15":
                return R.drawable.ic_device_state3;
        }
        return R.drawable.ic_device_state1;
    }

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getServiceObject() {
        return serviceObject;
    }

    public void setServiceObject(String serviceObject) {
        this.serviceObject = serviceObject;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getNameplatePic() {
        return nameplatePic;
    }

    public void setNameplatePic(String nameplatePic) {
        this.nameplatePic = nameplatePic;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public VoPersonAttr getPersonArr() {
        return personArr;
    }

    public void setPersonArr(VoPersonAttr personArr) {
        this.personArr = personArr;
    }

    public VoOrderEvaluate getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(VoOrderEvaluate evaluate) {
        this.evaluate = evaluate;
    }
}
