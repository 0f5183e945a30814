/*
 * Gson model of the cart's data object, whose list key holds the VoCart rows. The Java name
 * cartList differs from that key.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The cart.
 */
public class VoCartList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    private List<VoCart> cartList;

    public List<VoCart> getCartList() {
        return cartList;
    }

    public void setCartList(List<VoCart> cartList) {
        this.cartList = cartList;
    }
}
