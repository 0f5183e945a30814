/*
 * Wraps one page of buyer-show posts, mapping row_count to rowCount and the list array to list.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoGoodsShowList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This field is boxed, so it is null when the key is missing, and unboxing it then throws a
     * NullPointerException.
     */
    @Expose
    @SerializedName("row_count")
    public Integer rowCount;

    @Expose
    @SerializedName("list")
    public List<VoGoodsShow> list;

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }

    public List<VoGoodsShow> getList() {
        return list;
    }

    public void setList(List<VoGoodsShow> list) {
        this.list = list;
    }
}
