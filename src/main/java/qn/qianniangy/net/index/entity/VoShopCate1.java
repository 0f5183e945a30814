/*
 * Holds one category with a name, a pic_url text and a nested list of VoShopCate2 children.
 * Together they form a two-level category tree that Gson decodes in one pass.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * First-level shop category.
 */
public class VoShopCate1 implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("pic_url")
    public String picUrl;

    /**
     * Java serialization of a VoShopCate1 also writes each VoShopCate2 in this list. That works
     * because VoShopCate2 implements Serializable as well.
     */
    @Expose
    @SerializedName("child_list")
    public List<VoShopCate2> childList;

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

    public List<VoShopCate2> getChildList() {
        return childList;
    }

    public void setChildList(List<VoShopCate2> childList) {
        this.childList = childList;
    }
}
