/*
 * Wraps the recommended goods Gson reads from the key list; goodsList is null when that key is
 * missing, so callers should check before iterating.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoRecomendGoodsList implements Serializable {
    private static final long serialVersionUID = 1L;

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
