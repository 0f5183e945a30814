/*
 * Holds one message category row decoded by Gson. It has an int type; icon, msg_name, title and
 * addtime as text; and an Integer count in showed.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Message category on the message home; showed is its unread count.
 */
public class VoMsgTopFlow implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is a primitive int, so if the JSON has no type key the field keeps its default of 0. A
     * 0 therefore cannot tell a missing type apart from a real type 0.
     */
    @Expose
    @SerializedName("type")
    public int type;

    @Expose
    @SerializedName("icon")
    public String icon;

    @Expose
    @SerializedName("msg_name")
    public String msgName;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("addtime")
    public String addtime;

    /**
     * Unlike type, this is a boxed Integer, and a missing showed key leaves it null. Test it as
     * showed != null && showed > 0 before using it as a count.
     */
    @Expose
    @SerializedName("showed")
    public Integer showed;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMsgName() {
        return msgName;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public Integer getShowed() {
        return showed;
    }

    public void setShowed(Integer showed) {
        this.showed = showed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
