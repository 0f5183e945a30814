/*
 * Gson reads a JSON object with the keys "list" and "row_count" into this bean. Both fields are
 * reference types, so a key missing from the JSON leaves null, not an empty list or zero.
 */
package qn.qianniangy.net.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of device service orders; rowCount is the total number of orders.
 */
public class VoDeviceOrderList implements Serializable {
    /**
     * A fixed id means Java serialization does not use a computed class hash. Serialized copies
     * therefore stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    private List<VoDeviceOrder> list;

    @Expose
    @SerializedName("row_count")
    private Integer rowCount;

    public List<VoDeviceOrder> getList() {
        return list;
    }

    public void setList(List<VoDeviceOrder> list) {
        this.list = list;
    }

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }
}
