/*
 * Maps one applicant record from five JSON string keys onto String fields. The fields are public
 * and also have getters and setters, so values can be read or replaced either way, and neither
 * path checks or converts them.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoApplyUser implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null whenever its key is missing from the JSON, as do the other four fields; none of
     * them gets a default value.
     */
    @Expose
    @SerializedName("agent_store_id")
    public String agentStoreId;

    @Expose
    @SerializedName("binding")
    public String binding;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("rename")
    public String rename;

    @Expose
    @SerializedName("remobile")
    public String remobile;

    public String getAgentStoreId() {
        return agentStoreId;
    }

    public void setAgentStoreId(String agentStoreId) {
        this.agentStoreId = agentStoreId;
    }

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public String getRemobile() {
        return remobile;
    }

    public void setRemobile(String remobile) {
        this.remobile = remobile;
    }
}
