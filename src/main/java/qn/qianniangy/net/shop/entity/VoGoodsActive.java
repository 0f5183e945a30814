/*
 * Thin wrapper that Gson fills from the activity object of a goods record. Its single child is
 * read from the camelCase key fullGoodsNum and is null when no quantity giveaway is set, which is
 * what VoGoods.isFullNumGive tests.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 产品活动-满数量赠送
 */

public class VoGoodsActive implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("fullGoodsNum")
    public VoGoodsActiveGive fullActiveGive;

    public VoGoodsActiveGive getFullActiveGive() {
        return fullActiveGive;
    }

    public void setFullActiveGive(VoGoodsActiveGive fullActiveGive) {
        this.fullActiveGive = fullActiveGive;
    }
}
