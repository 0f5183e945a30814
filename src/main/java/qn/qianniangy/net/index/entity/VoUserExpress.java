/*
 * Holds one record with id, img, status, context and time, all as Strings that Gson decodes from
 * keys of the same names.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Latest logistics of the user's orders; id is the order id.
 */
public class VoUserExpress implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("img")
    public String img;

    /**
     * The status is raw text and this class maps no codes to labels. Display code must handle each
     * value it receives, including null.
     */
    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("context")
    public String context;

    /**
     * The time is kept as the server's text, with no parsing or time zone handling here.
     */
    @Expose
    @SerializedName("time")
    public String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
