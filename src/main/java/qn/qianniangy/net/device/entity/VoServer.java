/*
 * Maps one step of a process from JSON: a title, a creation date, a content text, and a nested
 * list of child values that Gson builds from child_list.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One step of the service process.
 */
public class VoServer implements Serializable {

    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("title")
    public String title;
    /**
     * The date stays in whatever text form the server sends; nothing here parses it.
     */
    @Expose
    @SerializedName("create_date")
    public String createDate;
    @Expose
    @SerializedName("content")
    public String content;
    /**
     * Null when child_list is absent from the reply; an empty JSON array gives an empty list
     * instead.
     */
    @Expose
    @SerializedName("child_list")
    public List<VoServerChild> childList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<VoServerChild> getChildList() {
        return childList;
    }

    public void setChildList(List<VoServerChild> childList) {
        this.childList = childList;
    }
}
