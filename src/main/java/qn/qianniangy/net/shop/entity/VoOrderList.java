/*
 * One page of an order list as Gson decodes it: row and page counts, the orders under the key
 * list, and a page-level set of payment types. It has no logic, only accessors over the public
 * fields.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoOrderList implements Serializable {
    private static final long serialVersionUID = 1l;

    /**
     * Boxed Integer, so it is null when row_count is absent; assigning it to an int then unboxes
     * it and throws NullPointerException, and the same holds for pageCount.
     */
    @Expose
    @SerializedName("row_count")
    public Integer rowCount;

    @Expose
    @SerializedName("page_count")
    public Integer pageCount;

    /**
     * Filled from the JSON key list, not order_list.
     */
    @Expose
    @SerializedName("list")
    public List<VoOrder> orderList;


    @Expose
    @SerializedName("pay_type_list")
    public List<VoPayType> payTypeList;

    public List<VoPayType> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<VoPayType> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public List<VoOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<VoOrder> orderList) {
        this.orderList = orderList;
    }
}
