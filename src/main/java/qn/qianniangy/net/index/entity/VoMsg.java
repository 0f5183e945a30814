/*
 * Holds one message row, an int avatar value and five strings, filled through the constructor,
 * Gson or the setters.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ...我的消息...
 */
public class VoMsg implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The only non-string field, so the "msg_avatar" value must be a JSON number for Gson to read
     * it.
     */
    @Expose
    @SerializedName("msg_avatar")
    public int msgAvatar;
    @Expose
    @SerializedName("msg_title")
    public String msgTitle;
    @Expose
    @SerializedName("msg_tag")
    public String msgTag;
    @Expose
    @SerializedName("last_msg")
    public String lastMsg;
    @Expose
    @SerializedName("new_msg")
    public String newMsg;
    /**
     * Held as the string received; no time parsing happens here.
     */
    @Expose
    @SerializedName("last_time")
    public String lastTime;

    /**
     * The parameters run avatar, tag, title, new message, last message, time, which differs from
     * the field order above. Swapping two string arguments still compiles and quietly fills the
     * wrong fields.
     */
    public VoMsg(int msgAvatar, String msgTag, String msgTitle, String newMsg, String lastMsg, String lastTime) {
        this.msgAvatar = msgAvatar;
        this.msgTag = msgTag;
        this.msgTitle = msgTitle;
        this.newMsg = newMsg;
        this.lastMsg = lastMsg;
        this.lastTime = lastTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getMsgAvatar() {
        return msgAvatar;
    }

    public void setMsgAvatar(int msgAvatar) {
        this.msgAvatar = msgAvatar;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getNewMsg() {
        return newMsg;
    }

    public void setNewMsg(String newMsg) {
        this.newMsg = newMsg;
    }
}
