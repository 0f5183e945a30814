/*
 * Describes one guide page decoded by Gson: its id, the image to show, a title, and what to open
 * on tap. The tap target may come from pageUrl, from url with pageType, or from the nested
 * loadParams. Every value stays as the JSON sends it, and the class chooses none of them.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Guide page image with its tap target.
 */
public class VoGuide implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    /**
     * Maps "image_url", while VoBannerInfo maps its picture from "pic_url", so the key names are
     * not interchangeable between the two types.
     */
    @Expose
    @SerializedName("image_url")
    public String imageUrl;

    /**
     * A separate key from "url" below; both are decoded and either may be null.
     */
    @Expose
    @SerializedName("page_url")
    public String pageUrl;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("page_type")
    public String pageType;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("load_params")
    public VoPageParams loadParams;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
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
