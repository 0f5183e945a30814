/*
 * Carries one goods entry of a full-reduction promotion, filled by Gson from the id, name,
 * cover_pic and price keys. It has only getters and setters.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 满减活动商品
 */
public class VoGoodsFull implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("cover_pic")
    public String coverPic;

    /**
     * The price stays the server's string, so any arithmetic needs parsing first. It is null if
     * the key is missing.
     */
    @Expose
    @SerializedName("price")
    public String price;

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

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
