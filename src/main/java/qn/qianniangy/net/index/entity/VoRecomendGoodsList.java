/*
 * Holds recommended goods read from the JSON "list" key as VoGoods entries, with one getter and
 * one setter.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ...推荐商品列表...
 */
public class VoRecomendGoodsList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null rather than empty when the key is missing.
     */
    @Expose
    @SerializedName("list")
    public List<VoGoods> goodsList;

    public List<VoGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<VoGoods> goodsList) {
        this.goodsList = goodsList;
    }
}
