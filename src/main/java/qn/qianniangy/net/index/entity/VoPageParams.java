/*
 * Holds the page parameters for a jump from a module ad or block: three string ids read from the
 * keys "gId", "navId" and "mId".
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ...模块广告，区块跳转页面参数...
 */
public class VoPageParams implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("gId")
    public String gId;
    @Expose
    @SerializedName("navId")
    public String navId;
    @Expose
    @SerializedName("mId")
    public String mId;

    /**
     * The getter and setter names keep the lowercase letter after "get" or "set" (getgId, getmId).
     * Code looking them up in the usual capitalized form will not find them.
     */
    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public String getNavId() {
        return navId;
    }

    public void setNavId(String navId) {
        this.navId = navId;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
}
