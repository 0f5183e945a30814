/*
 * Gson model of one cart row: cart id, quantity, minimum quantity, price and goods display data
 * are read from JSON by their snake_case keys. checked carries no @Expose, so a Gson built to
 * exclude unexposed fields neither reads nor writes it.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A cart row. checked is the row's selection in the cart screen, set by the app, not read from data.
 */
public class VoCart implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("cart_id")
    private String cartId;

    /**
     * Boxed, so an absent num is null, and unboxing it for arithmetic would throw.
     */
    @Expose
    @SerializedName("num")
    private Integer num;

    /**
     * Primitive, so an absent min_count reads as 0 rather than null, unlike num.
     */
    @Expose
    @SerializedName("min_count")
    private int minCount;

    /**
     * Kept as the JSON string, so any price arithmetic has to parse it first.
     */
    @Expose
    @SerializedName("unit_price")
    private String unitPrice;

    @Expose
    @SerializedName("goods_name")
    private String goodsName;

    /**
     * The picture is kept as the raw string from goods_pic; nothing here builds a full address
     * from it.
     */
    @Expose
    @SerializedName("goods_pic")
    private String goodsPic;

    /**
     * Has no annotation, so it stays false after parsing whenever Gson skips unexposed fields.
     */
    private boolean checked;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
