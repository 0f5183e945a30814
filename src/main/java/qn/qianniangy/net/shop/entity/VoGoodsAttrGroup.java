/*
 * Holds one spec group as read from JSON. Gson fills the group id and name from attr_group_id and
 * attr_group_name, and turns the attr_list array into a list of VoGoodsAttrChild. There are no
 * checks, so any key missing from the payload leaves its field null.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 规格组
 */
public class VoGoodsAttrGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("attr_group_id")
    public String attrGroupId;

    @Expose
    @SerializedName("attr_group_name")
    public String attrGroupName;

    /**
     * Java serialization of a group also serializes every list element, so the element type must
     * itself be Serializable.
     */
    @Expose
    @SerializedName("attr_list")
    public List<VoGoodsAttrChild> attrList;

    public String getAttrGroupId() {
        return attrGroupId;
    }

    public void setAttrGroupId(String attrGroupId) {
        this.attrGroupId = attrGroupId;
    }

    public String getAttrGroupName() {
        return attrGroupName;
    }

    public void setAttrGroupName(String attrGroupName) {
        this.attrGroupName = attrGroupName;
    }

    public List<VoGoodsAttrChild> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<VoGoodsAttrChild> attrList) {
        this.attrList = attrList;
    }
}
