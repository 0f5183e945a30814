/*
 * Gson fills title, page_type, url and the nested load_params object from a JSON start-page entry.
 * The SerializedName annotations map the key "page_type" to pageType and "load_params" to
 * loadParams.
 */
package qn.qianniangy.net.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import qn.qianniangy.net.index.entity.VoPageParams;

import java.io.Serializable;

/**
 * A start page: the page IndexActivity opens once it has started.
 */
public class VoStart implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("page_type")
    private String pageType;

    @Expose
    @SerializedName("url")
    private String url;

    /**
     * Gson parses this nested object as the VoPageParams type from the index entity package. It
     * stays null when the key is absent.
     */
    @Expose
    @SerializedName("load_params")
    private VoPageParams loadParams;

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
