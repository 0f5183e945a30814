/*
 * Describes one school content category decoded by Gson, with every field kept as a string exactly
 * as the JSON gives it. Whether the category is locked depends on the two text flags needBuy and
 * isBuy, and the class itself computes nothing from them.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * School content category; needBuy "1" with isBuy "0" locks it.
 */
public class SchoolCateData implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("image")
    public String image;

    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    @Expose
    @SerializedName("updatetime")
    public String updatetime;

    /**
     * Text flags, not booleans: "1" and "0" must be compared as strings, and a missing key leaves
     * the field null.
     */
    @Expose
    @SerializedName("need_buy")
    public String needBuy;

    @Expose
    @SerializedName("is_buy")
    public String isBuy;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getNeedBuy() {
        return needBuy;
    }

    public void setNeedBuy(String needBuy) {
        this.needBuy = needBuy;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }
}
