/*
 * Gson-mapped message entry. Each of the six JSON keys maps one-to-one onto a private field, and
 * the getters and setters do no conversion or checks.
 */
package qn.qianniangy.net.message.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A message of the message list; type selects how it is shown (4 order taking, 9 and 10 meeting notices).
 */
public class VoMsg implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * type is a primitive int, so a missing "type" key leaves it at 0 rather than null. 0 matches
     * none of the kinds named above.
     */
    @Expose
    @SerializedName("type")
    private int type;

    /**
     * typeName and icon are kept exactly as the server sends them; nothing here derives them from
     * type.
     */
    @Expose
    @SerializedName("type_name")
    private String typeName;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * addtime is kept as the raw JSON string; nothing here parses it into a date or checks its
     * format.
     */
    @Expose
    @SerializedName("addtime")
    private String addtime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
