/*
 * Holds the "can_total" and "apply_total" amounts from JSON as Strings, the same two keys
 * VoBonusMine reads; values are null when a key is absent and are never parsed here.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoFwfProfit implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("can_total")
    public String canTotal;

    @Expose
    @SerializedName("apply_total")
    public String applyTotal;

    public String getApplyTotal() {
        return applyTotal;
    }

    public void setApplyTotal(String applyTotal) {
        this.applyTotal = applyTotal;
    }

    public String getCanTotal() {
        return canTotal;
    }

    public void setCanTotal(String canTotal) {
        this.canTotal = canTotal;
    }
}
