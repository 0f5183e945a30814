package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Picture of a home activity block.
 */
public class VoIndexBlockChild implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("pic_url")
    public String picUrl;

    @Expose
    @SerializedName("title")
    public String title;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
