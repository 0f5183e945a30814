/*
 * Pairs a dynamic field's name and type with the value the user entered, so Gson writes one object
 * with name, type and value keys.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A filled dynamic field; the list is sent as extend_data.
 */
public class VoFormContentValue implements Serializable {

    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("type")
    public String type;
    /**
     * Every value is stored as text whatever the field type, so any conversion is left to whoever
     * reads it.
     */
    @Expose
    @SerializedName("value")
    public String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
