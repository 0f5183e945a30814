/*
 * Holds one content item's title, cover, type and content, all as Strings read by Gson.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Mini-store content item; type 0/1 web content, 2 video, 3 link.
 */
public class VoModuleContentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("cover")
    public String cover;

    /**
     * The type is text, so branching on it compares strings such as "2". A value outside the known
     * codes, or null, needs a default branch.
     */
    @Expose
    @SerializedName("type")
    public String type;

    /**
     * How to read this text depends on type, but this class does not check that the two agree.
     */
    @Expose
    @SerializedName("content")
    public String content;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
