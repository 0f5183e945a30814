/*
 * Gson fills the two public fields from the name and value keys of each entry, and the accessors
 * read and write the same fields; a missing key leaves its field null.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One device model of the repair form (key "device_type1" of VoFormConfig).
 */
public class VoDevice implements Serializable {

    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("value")
    public String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
