/*
 * Gson model of the config data. Only the oss_url key is mapped, into ossUrl, and any other config
 * keys are dropped when parsing.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * General config of the app, cached by ConfigPrefs.
 */
public class VoConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("oss_url")
    private String ossUrl;

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }
}
