/*
 * Holds an order total, a price total and a list of VoShareOrder rows, read from the
 * "total_price", "total_order" and "new_list" JSON keys.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RespShareStayData<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both totals stay Strings, so a value such as "12.50" is kept exactly as sent;
     * RespShareStayOTData reads the same two keys into int fields instead.
     */
    @Expose
    @SerializedName("total_price")
    private String totalPrice;

    @Expose
    @SerializedName("total_order")
    private String totalOrder;

    @Expose
    @SerializedName("new_list")
    private List<VoShareOrder> newList;

    public String getTotalOrder() {
        return totalOrder;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public List<VoShareOrder> getNewList() {
        return newList;
    }

    public void setNewList(List<VoShareOrder> newList) {
        this.newList = newList;
    }
}
