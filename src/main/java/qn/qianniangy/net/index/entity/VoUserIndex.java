/*
 * Gson-mapped data for the personal-centre home screen. Agent flags and level and type strings sit
 * beside nested user, express, order-count and agent-store objects, each filled from the matching
 * snake_case JSON key, and the accessors only read or assign the public fields.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 个人中心首页数据
 */
public class VoUserIndex implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Boolean that is null when is_agent is absent, so unboxing it straight into a boolean
     * condition would throw NullPointerException.
     */
    @Expose()
    @SerializedName("is_agent")
    public Boolean isAgent;

    @Expose()
    @SerializedName("agent_level")
    public String agentLevel;

    @Expose()
    @SerializedName("agent_type")
    public String agentType;

    @Expose()
    @SerializedName("express_info")
    public VoUserExpress expressInfo;

    @Expose()
    @SerializedName("user_info")
    public VoUserInfo userInfo;

    @Expose()
    @SerializedName("order_count")
    public VoOrderCount orderCount;

    @Expose()
    @SerializedName("agent_store")
    public VoAgentStore agentStore;


    public VoAgentStore getAgentStore() {
        return agentStore;
    }

    public void setAgentStore(VoAgentStore agentStore) {
        this.agentStore = agentStore;
    }

    /**
     * The accessors are named getAgent and setAgent, not after the isAgent field, so bean-style
     * tools see a property called agent, while Gson keeps using the is_agent key from the field
     * annotation.
     */
    public Boolean getAgent() {
        return isAgent;
    }

    public void setAgent(Boolean agent) {
        isAgent = agent;
    }

    public String getAgentLevel() {
        return agentLevel;
    }

    public void setAgentLevel(String agentLevel) {
        this.agentLevel = agentLevel;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public VoUserExpress getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(VoUserExpress expressInfo) {
        this.expressInfo = expressInfo;
    }

    public VoUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(VoUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public VoOrderCount getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(VoOrderCount orderCount) {
        this.orderCount = orderCount;
    }
}
