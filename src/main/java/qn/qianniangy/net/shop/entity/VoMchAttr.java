/*
 * Holds one chosen spec of a goods item: the group id, the spec id and the spec name. Gson maps
 * these to and from the JSON keys.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 提交订单的商品规格
 */
public class VoMchAttr implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike VoMchGoodsAttr, this class has no group name field, so Gson reads and writes only
     * these three keys.
     */
    @Expose
    @SerializedName("attr_group_id")
    public String attrGroupId;

    @Expose
    @SerializedName("attr_id")
    public String attrId;

    @Expose
    @SerializedName("attr_name")
    public String attrName;

    public String getAttrGroupId() {
        return attrGroupId;
    }

    public void setAttrGroupId(String attrGroupId) {
        this.attrGroupId = attrGroupId;
    }

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }
}
