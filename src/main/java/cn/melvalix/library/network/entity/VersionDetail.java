/*
 * Single-field wrapper that maps the version_detail key to a VoVersion, forming the level between
 * RespVersion's data and the version itself.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Version check data.
 */
public class VersionDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("version_detail")
    private VoVersion versionDetail;

    public VoVersion getVersionDetail() {
        return versionDetail;
    }

    public void setVersionDetail(VoVersion versionDetail) {
        this.versionDetail = versionDetail;
    }
}
