/*
 * Describes one goods line of an invoiceable order: the owning order id, a picture, the quantity
 * as a string, a nested goods object, and the chosen specs as a list of VoMchGoodsAttr.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 可开票订单的商品
 */
public class VoInvoiceOrderDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("order_id")
    public String orderId;

    @Expose
    @SerializedName("pic")
    public String pic;

    /**
     * The quantity arrives as a string and is not parsed here.
     */
    @Expose
    @SerializedName("num")
    public String num;

    /**
     * Gson builds a nested VoGoods from the goods object. Java serialization of this line also
     * serializes that object, so VoGoods must be Serializable as well.
     */
    @Expose
    @SerializedName("goods")
    public VoGoods goods;

    @Expose
    @SerializedName("attr")
    public List<VoMchGoodsAttr> attr;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public VoGoods getGoods() {
        return goods;
    }

    public void setGoods(VoGoods goods) {
        this.goods = goods;
    }

    public List<VoMchGoodsAttr> getAttr() {
        return attr;
    }

    public void setAttr(List<VoMchGoodsAttr> attr) {
        this.attr = attr;
    }
}
