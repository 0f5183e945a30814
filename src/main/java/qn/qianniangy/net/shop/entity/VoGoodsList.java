/*
 * Wraps one page of goods: row_count goes to rowCount and the list array to goodsList.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoGoodsList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This boxed Integer stays null when row_count is absent, so check it before unboxing.
     */
    @Expose
    @SerializedName("row_count")
    public Integer rowCount;

    @Expose
    @SerializedName("list")
    public List<VoGoods> goodsList;

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }

    public List<VoGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<VoGoods> goodsList) {
        this.goodsList = goodsList;
    }
}
