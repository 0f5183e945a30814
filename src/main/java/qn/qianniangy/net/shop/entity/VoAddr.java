/*
 * Holds one delivery address decoded from JSON: id, name, mobile, address and an is_default flag,
 * all kept as strings, with isDefaultAddr turning the flag into a boolean.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收货地址
 */
public class VoAddr implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The fields are public as well as having getters and setters, so both paths read and write
     * the same value.
     */
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("mobile")
    public String mobile;

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("is_default")
    public String isDefault;

    /**
     * True only for the exact string "1"; "0", null, "true" or " 1" all give false, and putting
     * the literal first means a null flag never throws.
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

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
