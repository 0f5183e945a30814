/*
 * Holds one reminder for the Mine tab as decoded by Gson: a type, a title, body text and the
 * button label, all strings with no defaults.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reminder shown on the Mine tab.
 */
public class VoForceRemind implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as raw text; nothing in this class maps it to a behavior.
     */
    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("content")
    public String content;

    /**
     * Label text for the button; null if the JSON has no "button" key.
     */
    @Expose
    @SerializedName("button")
    public String button;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }
}
