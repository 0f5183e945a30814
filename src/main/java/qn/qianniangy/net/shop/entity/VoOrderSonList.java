/*
 * Wraps the sub-order rows Gson reads from the key list; sonList stays null if the key is absent
 * and is empty for an empty array.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoOrderSonList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoOrderSon> sonList;

    public List<VoOrderSon> getSonList() {
        return sonList;
    }

    public void setSonList(List<VoOrderSon> sonList) {
        this.sonList = sonList;
    }
}
