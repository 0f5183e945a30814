/*
 * Maps one store application from the JSON keys "id", "name", "mobile", "head_pic" and "status"
 * into String fields with pass-through accessors.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A store application. status: 1 pending, 2 approved, 3 rejected.
 */
public class VoStoreApply implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("mobile")
    public String mobile;

    @Expose
    @SerializedName("head_pic")
    public String headPic;

    /**
     * The codes are strings, so test with "2".equals(status). A number in the JSON arrives as its
     * digits, and a missing key leaves null, which matches none of the codes.
     */
    @Expose
    @SerializedName("status")
    public String status;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
