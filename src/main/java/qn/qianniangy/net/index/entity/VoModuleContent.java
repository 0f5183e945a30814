/*
 * Describes one VoModule item: cover, page_type and link text, plus a nested VoModuleContentParams
 * object decoded from load_params. The tap target is split between link and loadParams, whose only
 * value is id. To read that id, null-check loadParams first, because a missing load_params key
 * leaves it null.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Content item of a module block with its tap target.
 */
public class VoModuleContent implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("cover")
    public String cover;

    /**
     * The page type is a String, so any switch on it compares text and must also handle null.
     */
    @Expose
    @SerializedName("page_type")
    public String pageType;

    @Expose
    @SerializedName("link")
    public String link;

    @Expose
    @SerializedName("load_params")
    public VoModuleContentParams loadParams;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public VoModuleContentParams getLoadParams() {
        return loadParams;
    }

    public void setLoadParams(VoModuleContentParams loadParams) {
        this.loadParams = loadParams;
    }
}
