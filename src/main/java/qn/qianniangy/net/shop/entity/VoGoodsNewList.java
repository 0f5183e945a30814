/*
 * Wraps the list array of a new-arrivals response into goodsList. Unlike VoGoodsList and
 * VoGoodsShowList, it carries no row count.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoGoodsNewList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoGoodsNew> goodsList;

    public List<VoGoodsNew> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<VoGoodsNew> goodsList) {
        this.goodsList = goodsList;
    }
}
