/*
 * Maps one sharer entry from the JSON keys "username", "price" and "is_my", each kept as a String.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user who shares in an order. isMy is "1" for the current user.
 */
public class VoShareOrderUser implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("username")
    public String userName;

    @Expose
    @SerializedName("price")
    public String price;

    /**
     * Compare with "1".equals(isMy) so that a null from a missing key gives false instead of
     * throwing. A JSON number 1 also arrives as "1".
     */
    @Expose
    @SerializedName("is_my")
    public String isMy;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsMy() {
        return isMy;
    }

    public void setIsMy(String isMy) {
        this.isMy = isMy;
    }
}
