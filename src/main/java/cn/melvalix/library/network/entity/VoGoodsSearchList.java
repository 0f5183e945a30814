/*
 * Gson model of the data object whose list key holds the VoGoodsSearch entries. An absent list
 * leaves goodsList null rather than empty.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * All goods, for the local search table.
 */
public class VoGoodsSearchList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    private List<VoGoodsSearch> goodsList;

    public List<VoGoodsSearch> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<VoGoodsSearch> goodsList) {
        this.goodsList = goodsList;
    }
}
