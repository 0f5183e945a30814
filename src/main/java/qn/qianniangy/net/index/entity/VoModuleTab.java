/*
 * Pairs an id with a name for one tab, both kept as Strings from the JSON keys id and name.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Mini-store class.
 */
public class VoModuleTab implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is text. Two tabs with the same id are neither merged nor rejected here.
     */
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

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
}
