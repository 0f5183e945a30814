/*
 * Gson model of one uploaded file holding only its url key; RespUpload and RespUploadLIst both
 * carry it under data.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An uploaded file.
 */
public class VoUpload implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
