/*
 * Holds one "total" count from JSON as a String, exposed both as a public field and through a
 * getter and setter.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoFwfOrderCount implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("total")
    public String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
