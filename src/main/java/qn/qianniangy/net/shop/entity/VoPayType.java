/*
 * Describes one payment option from JSON: its name, icon, pay type string and a numeric payment
 * field.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付方式
 */
public class VoPayType implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("icon")
    public String icon;

    @Expose
    @SerializedName("pay_type")
    public String payType;

    /**
     * This is the only primitive field here. When payment is absent from the JSON it keeps the
     * Java default of 0 rather than null, so 0 cannot be told apart from a missing value.
     */
    @Expose
    @SerializedName("payment")
    public int payment;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }
}
