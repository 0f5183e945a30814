/*
 * Wraps the list of VoPx entries that arrives under the JSON key "list"; the field is null if that
 * key is missing.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoPxList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoPx> pxList;

    public List<VoPx> getPxList() {
        return pxList;
    }

    public void setPxList(List<VoPx> pxList) {
        this.pxList = pxList;
    }
}
