/*
 * Holds the id, title and cover of one study item, read by Gson from JSON keys of the same names.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Study list item.
 */
public class VoStudyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("cover")
    public String cover;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The title and cover fields have getters only. Gson still fills them, because it writes
     * fields directly instead of calling setters.
     */
    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
