/*
 * Maps one training item from the JSON keys "id", "title", "des", "cover", "files" and "rate" into
 * public fields with plain accessors.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One training item: rate is the percent learned, files the video for a video item.
 */
public class VoPx implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("des")
    public String des;

    @Expose
    @SerializedName("cover")
    public String cover;

    /**
     * This is a single String, not a list, so an item carries one file reference.
     */
    @Expose
    @SerializedName("files")
    public String files;

    /**
     * This is a boxed Double, so a missing or null "rate" stays null. Unboxing it for display or
     * comparison throws unless it is checked first.
     */
    @Expose
    @SerializedName("rate")
    public Double rate;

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

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }
}
