/*
 * Describes one category of tools with its id, name, picture, descriptive content and last update
 * time. All are strings filled by Gson from the JSON keys named in each SerializedName.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tool type.
 */
public class VoToolType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id is a string, so lookups by id must compare text with equals, not numerically.
     */
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("content")
    public String content;

    /**
     * The JSON key is updatetime with no separator, unlike the snake_case keys elsewhere, so
     * renaming the field must keep this SerializedName value.
     */
    @Expose
    @SerializedName("updatetime")
    public String updateTime;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
