/*
 * Reads the same "total_price" and "total_order" keys as RespShareStayData, but into ints and with
 * no order list.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RespShareStayOTData<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Gson reads a JSON number or a numeric string such as "12" into these ints, fails on "12.50",
     * and leaves 0 when a key is absent.
     */
    @Expose
    @SerializedName("total_price")
    private int totalPrice;

    @Expose
    @SerializedName("total_order")
    private int totalOrder;

    public int getTotalOrder() {
        return totalOrder;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalOrder(int totalOrder) {
        this.totalOrder = totalOrder;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }
}
