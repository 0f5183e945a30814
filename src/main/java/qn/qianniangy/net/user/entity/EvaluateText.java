/*
 * Gson fills name and tips from the JSON keys of the same names; each stays null when its key is
 * absent.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One evaluation question: its text and hint.
 */
public class EvaluateText implements Serializable {
    /**
     * Keeps the serialized form stable for Serializable passing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Public and behind accessors, so both routes change the same value.
     */
    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("tips")
    public String tips;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
