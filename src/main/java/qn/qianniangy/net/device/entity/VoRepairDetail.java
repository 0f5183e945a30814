/*
 * Maps one repair article from JSON: an id, a title, an HTML body, a video address and a rating
 * state, all kept as strings for display.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common-repair article; info is HTML, assess is "0" (not rated), "1" (useful) or "2" (not
 * useful).
 */
public class VoRepairDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("title")
    public String title;
    /**
     * Holds markup rather than plain text, so it needs an HTML-capable view to render it.
     */
    @Expose
    @SerializedName("info")
    public String info;
    /**
     * Gson leaves this null when the key is missing from the reply.
     */
    @Expose
    @SerializedName("video")
    public String video;
    /**
     * Kept as the raw code string; a value outside "0" to "2" is stored as is, since nothing here
     * validates it.
     */
    @Expose
    @SerializedName("assess")
    public String assess;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAssess() {
        return assess;
    }

    public void setAssess(String assess) {
        this.assess = assess;
    }
}
