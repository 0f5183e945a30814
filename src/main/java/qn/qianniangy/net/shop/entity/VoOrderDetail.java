/*
 * Wraps one order response: Gson fills orderInfo from order_info and payTypeList from
 * pay_type_list, and each stays null when its key is missing.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoOrderDetail implements Serializable {
    private static final long serialVersionUID = 1l;


    @Expose
    @SerializedName("order_info")
    public VoOrder orderInfo;


    /**
     * Separate from the pay_type_list inside VoOrder.
     */
    @Expose
    @SerializedName("pay_type_list")
    public List<VoPayType> payTypeList;

    public List<VoPayType> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<VoPayType> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public VoOrder getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(VoOrder orderInfo) {
        this.orderInfo = orderInfo;
    }
}
