/*
 * Maps one street row from JSON: its id, the pid it belongs to, a name and a level, all as
 * Strings.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A street under a district.
 */
public class VoStreet implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    /**
     * pid links this row to its parent's id. To filter streets, compare pid with the chosen
     * district's id as strings.
     */
    @Expose
    @SerializedName("pid")
    public String pid;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * This is kept as text, so compare level values as strings, not as numbers.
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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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
