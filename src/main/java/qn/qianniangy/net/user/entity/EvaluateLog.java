/*
 * Gson-bound holder for five star values. Each value is read as a String from the JSON key of the
 * same name and has a plain getter and setter.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The stars (1 to 5, as strings) a user gave in a saved store evaluation.
 */
public class EvaluateLog implements Serializable {
    /**
     * Fixed, so serialized copies stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("star_1")
    public String star_1;

    @Expose
    @SerializedName("star_2")
    public String star_2;

    @Expose
    @SerializedName("star_3")
    public String star_3;

    @Expose
    @SerializedName("star_4")
    public String star_4;

    @Expose
    @SerializedName("star_5")
    public String star_5;

    /**
     * Fields are public as well, so direct writes and the setters change the same value.
     */
    public String getStar_1() {
        return star_1;
    }

    public void setStar_1(String star_1) {
        this.star_1 = star_1;
    }

    public String getStar_2() {
        return star_2;
    }

    public void setStar_2(String star_2) {
        this.star_2 = star_2;
    }

    public String getStar_3() {
        return star_3;
    }

    public void setStar_3(String star_3) {
        this.star_3 = star_3;
    }

    public String getStar_4() {
        return star_4;
    }

    public void setStar_4(String star_4) {
        this.star_4 = star_4;
    }

    public String getStar_5() {
        return star_5;
    }

    public void setStar_5(String star_5) {
        this.star_5 = star_5;
    }
}
