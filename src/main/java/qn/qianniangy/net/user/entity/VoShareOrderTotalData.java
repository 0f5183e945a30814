/*
 * Holds an order count and a money total from the "total_order" and "total_money" keys, both as
 * Strings.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoShareOrderTotalData implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("total_order")
    public String totalOrder;

    @Expose
    @SerializedName("total_money")
    public String totalMoney;

    /**
     * Only getters are provided, but the fields are public, so code can still assign them
     * directly.
     */
    public String getTotalMoney() {
        return totalMoney;
    }

    public String getTotalOrder() {
        return totalOrder;
    }
}
