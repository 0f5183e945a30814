/*
 * Holds the title and cover text of one ModuleClassBean.moduleContent item, mapped by Gson from
 * the JSON keys title and cover.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Video content item of a home module.
 */
public class VoIndexVideoChild implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("title")
    public String title;

    /**
     * The cover is stored as received; nothing here checks or resolves it.
     */
    @Expose
    @SerializedName("cover")
    public String cover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
