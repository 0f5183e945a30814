/*
 * Holds a member's points state as Gson parses it: a limit, the points that match that limit, and
 * the current points as a string.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Title: VoMchIntegral.java
 * @Description: 当前会员信息（积分）
 */
public class VoMchIntegral implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it is null when the key is absent; check for null before the <= 0 test, since
     * unboxing null throws.
     */
    @Expose
    @SerializedName("forehead")
    public Integer forehead; //额度：如果额度<=0,则无权限使用积分

    @Expose
    @SerializedName("forehead_integral")
    public Integer foreheadIntegral;//额度相对应的积分

    /**
     * Kept as a string, unlike the two Integer fields, so callers parse it before comparing it
     * with them.
     */
    @Expose
    @SerializedName("integration")
    public String integration;//会员积分

    public Integer getForehead() {
        return forehead;
    }

    public void setForehead(Integer forehead) {
        this.forehead = forehead;
    }

    public Integer getForeheadIntegral() {
        return foreheadIntegral;
    }

    public void setForeheadIntegral(Integer foreheadIntegral) {
        this.foreheadIntegral = foreheadIntegral;
    }

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }
}
