/*
 * Maps one administrative area entry from JSON: an id, a display name and a level code, each kept
 * as a string.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Province, city or district; level is "1", "2" or "3".
 */
public class VoRegion implements Serializable {

    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * The level is compared as text rather than as a number, so a check for the city level has to
     * match "2" exactly, not 2 or "02".
     */
    @Expose
    @SerializedName("level")
    public String level;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
