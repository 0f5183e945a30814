/*
 * Holds one feedback entry parsed from JSON: the user's message and its time, the attached
 * pictures, and the handling time and opinion. Times stay as the server's strings and are not
 * parsed into dates.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One feedback and its handling.
 */
public class VoFeed implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("addtime")
    public String addtime;

    /**
     * The field is declared as ArrayList rather than List, so Gson builds an ArrayList here. Each
     * element is one picture string, and the field stays null when "pic_list" is missing.
     */
    @Expose
    @SerializedName("pic_list")
    public ArrayList<String> picList;

    /**
     * Either handling field may be absent from the JSON, in which case Gson leaves it null, so
     * check it before display.
     */
    @Expose
    @SerializedName("handle_time")
    public String handleTime;

    @Expose
    @SerializedName("handle_opinion")
    public String handleOpinion;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<String> picList) {
        this.picList = picList;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getHandleOpinion() {
        return handleOpinion;
    }

    public void setHandleOpinion(String handleOpinion) {
        this.handleOpinion = handleOpinion;
    }
}
