/*
 * Holds one media item of a buyer show, with its type and URL read from JSON.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 买家秀的图片/视频，type 为 image 或 video
 */
public class VoGoodsShowFile implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("url")
    public String url;

    /**
     * Putting the literal first makes a null type return false instead of throwing. The match is
     * case-sensitive, so "VIDEO" counts as not a video.
     */
    public boolean isVideo() {
        return "video".equals(type);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
