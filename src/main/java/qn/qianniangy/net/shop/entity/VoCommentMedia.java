/*
 * Describes one review attachment decoded from JSON as a type string and a URL, plus a Bitmap
 * cover kept only in memory.
 */
package qn.qianniangy.net.shop.entity;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 评价的图片/视频，type 为 image 或 video
 */
public class VoCommentMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("url")
    public String url;

    /**
     * Being transient, it comes back null after Java deserialization of this object, so a cover
     * must be set again with setCover.
     */
    private transient Bitmap cover; //视频封面，本地取帧，不参与解析和序列化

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

    public Bitmap getCover() {
        return cover;
    }

    public void setCover(Bitmap cover) {
        this.cover = cover;
    }
}
