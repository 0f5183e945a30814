/*
 * Pairs a display name with a value from the JSON keys name and value, both kept as Strings.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Dialing region: display name and code, e.g. 86.
 */
public class VoSmsRegion implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * The value is text, so a code such as 86 is held as "86" and can be prefixed directly, as in
     * "+" + value, with no conversion.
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
