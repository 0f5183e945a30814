/*
 * Gson model of one RespDeviceBanner entry, carrying only the picture address from its image_url
 * key, which stays null when the key is absent.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoDeviceBanner implements Serializable {

    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("image_url")
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
