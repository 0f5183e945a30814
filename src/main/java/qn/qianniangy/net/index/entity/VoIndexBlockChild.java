/*
 * Describes one picture of a home activity block as Gson decodes it: the image URL and title, plus
 * pageType, url and loadParams, which describe the tap target. It has the same keys as
 * VoBannerInfo except video_url, yet the two types are unrelated, so code must handle each one
 * separately.
 */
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
    @SerializedName("load_params")
    public VoPageParams loadParams;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("page_type")
    public String pageType;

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

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public VoPageParams getLoadParams() {
        return loadParams;
    }

    public void setLoadParams(VoPageParams loadParams) {
        this.loadParams = loadParams;
    }
}
