/*
 * Carries one customer record as Gson maps it from JSON, with each field bound to the snake_case
 * key in its @SerializedName, for example "number_id" to numberId. All eleven values are Strings,
 * including id and status, so comparisons on them are text comparisons. The getters and setters
 * only read and write the public fields, so either route sees the same data.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A customer file of the device bonus. address, office and area hold province, city and district; storeAddress the street detail.
 */
public class VoCustomer implements Serializable {
    /**
     * The serialization version is fixed, so instances written with Java serialization still read
     * back after compatible edits to this class.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("username")
    public String username;

    @Expose
    @SerializedName("mobile")
    public String mobile;

    @Expose
    @SerializedName("number_id")
    public String numberId;

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("office")
    public String office;

    @Expose
    @SerializedName("area")
    public String area;

    @Expose
    @SerializedName("store_address")
    public String storeAddress;

    @Expose
    @SerializedName("idcar_posiive")
    public String idcarPosiive;

    @Expose
    @SerializedName("idcar_fan")
    public String idcarFan;

    /**
     * This is kept as a String, so a JSON number such as 1 arrives as "1" and must be compared as
     * text with equals.
     */
    @Expose
    @SerializedName("status")
    public String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getNumberId() {
        return numberId;
    }

    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getIdcarPosiive() {
        return idcarPosiive;
    }

    public void setIdcarPosiive(String idcarPosiive) {
        this.idcarPosiive = idcarPosiive;
    }

    public String getIdcarFan() {
        return idcarFan;
    }

    public void setIdcarFan(String idcarFan) {
        this.idcarFan = idcarFan;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
