/*
 * Maps a bonus summary from JSON: account and rate text, an agent type, two amount strings and a
 * nested VoBonusMineTopUser object. The fields are public and also wrapped by getters and setters
 * that neither check nor convert values, so amounts stay text and any arithmetic must parse them
 * first.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoBonusMine implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("open_account")
    public String openAccount;

    @Expose
    @SerializedName("rate_describe")
    public String rateDescribe;

    @Expose
    @SerializedName("agent_type")
    public String agentType;

    /**
     * can_total and apply_total are the same keys VoFwfProfit reads, and both classes keep them as
     * Strings.
     */
    @Expose
    @SerializedName("can_total")
    public String canTotal;

    @Expose
    @SerializedName("apply_total")
    public String applyTotal;

    @Expose
    @SerializedName("c_top_user")
    public VoBonusMineTopUser topUser;

    public VoBonusMineTopUser getTopUser() {
        return topUser;
    }

    public void setTopUser(VoBonusMineTopUser topUser) {
        this.topUser = topUser;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public String getOpenAccount() {
        return openAccount;
    }

    public void setOpenAccount(String openAccount) {
        this.openAccount = openAccount;
    }

    public String getRateDescribe() {
        return rateDescribe;
    }

    public void setRateDescribe(String rateDescribe) {
        this.rateDescribe = rateDescribe;
    }

    public String getCanTotal() {
        return canTotal;
    }

    public void setCanTotal(String canTotal) {
        this.canTotal = canTotal;
    }

    public String getApplyTotal() {
        return applyTotal;
    }

    public void setApplyTotal(String applyTotal) {
        this.applyTotal = applyTotal;
    }
}
