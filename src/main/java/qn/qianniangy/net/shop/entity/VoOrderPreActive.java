/*
 * Holds the welfare-goods activity block of the submit-order data: a list Gson reads from key
 * fullGoodsNum and one object from key fullGoodsPrice. Either field stays null when its key is
 * absent.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单页面的福利商品活动显示
 */
public class VoOrderPreActive implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This key is camel-case, unlike the snake_case keys in sibling classes, so any rename must
     * keep the annotation value exact.
     */
    @Expose
    @SerializedName("fullGoodsNum")
    public List<VoFullGoodsNumInfo> fullGoodsNumList;
    @Expose
    @SerializedName("fullGoodsPrice")
    public VoFullGoodsPrice fullGoodsPrice;

    public VoFullGoodsPrice getFullGoodsPrice() {
        return fullGoodsPrice;
    }

    public void setFullGoodsPrice(VoFullGoodsPrice fullGoodsPrice) {
        this.fullGoodsPrice = fullGoodsPrice;
    }

    public List<VoFullGoodsNumInfo> getFullGoodsNumList() {
        return fullGoodsNumList;
    }

    public void setFullGoodsNumList(List<VoFullGoodsNumInfo> fullGoodsNumList) {
        this.fullGoodsNumList = fullGoodsNumList;
    }
}
