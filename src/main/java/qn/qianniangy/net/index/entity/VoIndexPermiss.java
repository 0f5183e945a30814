/*
 * Carries a section name and a list of VoIndexPermissChild objects, which Gson fills from the JSON
 * keys name and child_list. The getters and setters only read and write the public fields.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Home study section with its entries.
 */
public class VoIndexPermiss implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * An empty JSON array gives an empty list, and a missing child_list key leaves this null, so
     * check it before iterating.
     */
    @Expose
    @SerializedName("child_list")
    public List<VoIndexPermissChild> childList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<VoIndexPermissChild> getChildList() {
        return childList;
    }

    public void setChildList(List<VoIndexPermissChild> childList) {
        this.childList = childList;
    }
}
