/*
 * Gson holder for a mini-store status and its application, with all three values kept as strings.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoAgentStore implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Three states as text: "0", "1" or "2"; null or any other string matches none of them.
     */
    @Expose
    @SerializedName(value = "is_store")
    public String isStore;                  //0:非迷你商店,1：迷你商店，2：迷你商店申请中

    @Expose
    @SerializedName(value = "store_apply_id")
    public String storeApplyId;

    /**
     * Separate from store_apply_id; both arrive as raw strings, and nothing here links or checks
     * them.
     */
    @Expose
    @SerializedName(value = "store_apply")
    public String storeApply;

    public String getIsStore() {
        return isStore;
    }

    public void setIsStore(String isStore) {
        this.isStore = isStore;
    }

    public String getStoreApplyId() {
        return storeApplyId;
    }

    public void setStoreApplyId(String storeApplyId) {
        this.storeApplyId = storeApplyId;
    }

    public String getStoreApply() {
        return storeApply;
    }

    public void setStoreApply(String storeApply) {
        this.storeApply = storeApply;
    }
}
