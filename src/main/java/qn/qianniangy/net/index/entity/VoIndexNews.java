/*
 * Holds one home news item decoded by Gson: an id, a title, a short text in des and a read flag,
 * all as strings.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Home news item; isRead "1" means read.
 */
public class VoIndexNews implements Serializable {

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

    /**
     * Stored as text rather than a boolean, and a missing key leaves it null, so compare it with
     * "1".equals(isRead) to avoid a NullPointerException.
     */
    @Expose
    @SerializedName("is_read")
    public String isRead;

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

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
