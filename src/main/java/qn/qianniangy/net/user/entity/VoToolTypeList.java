/*
 * Holds a list of VoToolType entries under the JSON key "data" together with a "back_id" string.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoToolTypeList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("data")
    public List<VoToolType> typeList;

    @Expose
    @SerializedName("back_id")
    public String backId;

    public List<VoToolType> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<VoToolType> typeList) {
        this.typeList = typeList;
    }

    public String getBackId() {
        return backId;
    }

    public void setBackId(String backId) {
        this.backId = backId;
    }
}
