/*
 * Carries the single "url" value read from JSON. It is null when the key is missing, so check it
 * before loading the page.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Address of the service agreement page.
 */
public class VoServiceAgreement implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
