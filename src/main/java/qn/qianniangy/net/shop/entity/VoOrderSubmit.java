/*
 * Holds a single order id read by Gson from the order_id key. It is null if the payload lacks that
 * key.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoOrderSubmit implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("order_id")
    public String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
