/*
 * Holds one tile decoded by Gson, with label, image and tag kept as raw strings in plain public
 * fields behind matching getters and setters.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An action tile from module-config: its tag picks what a tap opens.
 */
public class VoAction implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("image")
    public String image;

    /**
     * An absent "tag" key leaves this null, so a match written as tag.equals(...) would throw;
     * compare from the literal side.
     */
    @Expose
    @SerializedName("tag")
    public String tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
