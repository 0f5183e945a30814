/*
 * Maps one "attr_group_name" and "attr_name" pair from JSON into two String fields. These objects
 * are the elements of VoShareOrderGoods.attr.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One attribute of an ordered goods, e.g. group "颜色" and name "红".
 */
public class VoGoodsAttr implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("attr_group_name")
    public String attrGroupName;

    /**
     * Either field is null when its key is missing, so join group and name only after checking
     * both.
     */
    @Expose
    @SerializedName("attr_name")
    public String attrName;

    public String getAttrGroupName() {
        return attrGroupName;
    }

    public void setAttrGroupName(String attrGroupName) {
        this.attrGroupName = attrGroupName;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }
}
