/*
 * Gson model of one goods entry with a string id and name, the same two values that Goods in the
 * db package holds.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Id and name of a goods item for the local search table.
 */
public class VoGoodsSearch implements Serializable {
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
