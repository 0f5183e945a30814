/*
 * Describes one downloadable tool file: where it lives, its size given two ways, and its
 * extension. Each value is read as a string from the JSON key named in its SerializedName.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One file of a tool: its path, size in MB, size in KB and extension.
 */
public class VoToolFile implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("url")
    public String url;

    /**
     * The size and kbSize fields are separate values from the response, and neither is derived
     * from the other here, so they can disagree. Both are text and must be parsed before
     * comparing.
     */
    @Expose
    @SerializedName("size")
    public String size;

    @Expose
    @SerializedName("kb_size")
    public String kbSize;

    @Expose
    @SerializedName("extension")
    public String extension;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getKbSize() {
        return kbSize;
    }

    public void setKbSize(String kbSize) {
        this.kbSize = kbSize;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
