/*
 * Wraps one list of VoBonusMineRecord entries read from the JSON key "zwaoList".
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoBonusMineRecordData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key is matched exactly, case included, so a response spelling it differently leaves this
     * list null.
     */
    @Expose
    @SerializedName("zwaoList")
    public List<VoBonusMineRecord> zwaoList;

    public List<VoBonusMineRecord> getZwaoList() {
        return zwaoList;
    }

    public void setZwaoList(List<VoBonusMineRecord> zwaoList) {
        this.zwaoList = zwaoList;
    }
}
