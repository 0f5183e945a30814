/*
 * Carries one version record that Gson fills from the server's JSON, matching snake_case keys such
 * as download_url and is_force through @SerializedName; PluginManager reads the download URL to
 * fetch the package and the version string to name the saved file.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A newer app version.
 */
public class VoVersion implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("newversion")
    private String newversion;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("download_url")
    private String downloadUrl;

    /**
     * A reply without is_force leaves this false, so the update counts as optional unless the
     * server says otherwise.
     */
    @Expose
    @SerializedName("is_force")
    private boolean force;

    public String getNewversion() {
        return newversion;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
