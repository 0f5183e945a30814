/*
 * Holds one bank entry decoded by Gson, mapping the "iss_code", "iss_name" and "icon" keys to
 * plain string fields with getters and setters.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bank that issues cards: code, name and logo.
 */
public class VoBank implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Text code kept as sent, so leading zeros survive.
     */
    @Expose
    @SerializedName("iss_code")
    public String issCode;

    @Expose
    @SerializedName("iss_name")
    public String issName;

    /**
     * Stored as given; nothing here loads or checks it.
     */
    @Expose
    @SerializedName("icon")
    public String icon;

    public String getIssCode() {
        return issCode;
    }

    public void setIssCode(String issCode) {
        this.issCode = issCode;
    }

    public String getIssName() {
        return issName;
    }

    public void setIssName(String issName) {
        this.issName = issName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
