/*
 * Holds one delivery address as decoded by Gson, with the contact, the region parts and a default
 * flag all kept as strings. isDefaultAddr turns the flag into a boolean, while getIsDefault hands
 * back the raw text.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A delivery address. isDefault is "1" for the default address, else "0".
 */
public class VoAddr implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Text id as sent by the server.
     */
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * Kept as text, so leading zeros and any formatting survive.
     */
    @Expose
    @SerializedName("mobile")
    public String mobile;

    /**
     * Separate from the region fields below; nothing in this class derives one from the others.
     */
    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("province")
    public String province;

    @Expose
    @SerializedName("city")
    public String city;

    @Expose
    @SerializedName("district")
    public String district;

    @Expose
    @SerializedName("town")
    public String town;

    @Expose
    @SerializedName("detail")
    public String detail;

    /**
     * Raw flag text. setIsDefault stores whatever it is passed, so write "1" or "0" for
     * isDefaultAddr to read it back as expected.
     */
    @Expose
    @SerializedName("is_default")
    public String isDefault;

    /**
     * Compares the literal against the field, so a null flag gives false rather than throwing.
     * Only the exact text "1" counts: "0", "true", " 1" and null all return false.
     */
    public boolean isDefaultAddr() {
        return "1".equals(isDefault);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
