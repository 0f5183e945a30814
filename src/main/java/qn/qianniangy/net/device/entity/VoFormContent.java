/*
 * Describes one dynamic form field as Gson reads it: a name and a type, both kept as plain strings
 * with public fields and matching accessors.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoFormContent implements Serializable {

    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * The type stays raw text; nothing here checks it against known values.
     */
    @Expose
    @SerializedName("type")
    public String type;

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
}
