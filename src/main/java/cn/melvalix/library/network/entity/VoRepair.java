/*
 * Gson model of one repair service. Its five string fields are mapped by @SerializedName from the
 * JSON keys, and no value is parsed or checked.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A repair service (module or common repair).
 */
public class VoRepair implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A string even if the JSON sends a number, since Gson's string adapter accepts numeric
     * tokens.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * The JSON key describe maps to a field of the same name, read through getDescribe.
     */
    @Expose
    @SerializedName("describe")
    private String describe;

    /**
     * Kept as the raw string from the image key; this class builds no address from it.
     */
    @Expose
    @SerializedName("image")
    private String image;

    /**
     * The JSON key uses the underscore form service_time while the field is serviceTime. The value
     * stays text, with no time parsing.
     */
    @Expose
    @SerializedName("service_time")
    private String serviceTime;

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

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
