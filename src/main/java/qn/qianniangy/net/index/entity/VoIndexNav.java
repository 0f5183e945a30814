/*
 * Holds one home navigation entry decoded by Gson: a name and icon URL, plus pageType, url and the
 * nested loadParams, which together describe what to open. The class stores these strings and the
 * object unchanged and makes no choice between them.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Home navigation entry.
 */
public class VoIndexNav implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the entry has no "load_params" key or that key is JSON null.
     */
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
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("pic_url")
    public String picUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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
