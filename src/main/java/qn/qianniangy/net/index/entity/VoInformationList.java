/*
 * Holds one page of information entries plus the paging data that comes with it, as a VoPage from
 * the network library.
 */
package qn.qianniangy.net.index.entity;

import cn.melvalix.library.network.entity.VoPage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ...资讯列表...
 */
public class VoInformationList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoInformation> informationList;

    /**
     * Paging data read from the "pages" key, delivered in the same response as the "list" entries.
     */
    @Expose
    @SerializedName("pages")
    public VoPage pages;

    public List<VoInformation> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<VoInformation> informationList) {
        this.informationList = informationList;
    }

    public VoPage getPages() {
        return pages;
    }

    public void setPages(VoPage pages) {
        this.pages = pages;
    }
}
