/*
 * Holds one child category's id, name and pic_url as Strings filled by Gson.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Second-level shop category.
 */
public class VoShopCate2 implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * VoShopCate1 has no id field, so of the two category levels only this one carries an id.
     */
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("pic_url")
    public String picUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
}
