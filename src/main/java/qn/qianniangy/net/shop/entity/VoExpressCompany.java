/*
 * Holds one courier company's name, decoded by Gson from the JSON "name" key and read through a
 * plain getter and setter.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 快递公司
 */
public class VoExpressCompany implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
