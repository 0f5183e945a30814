/*
 * Holds the shop home groups read from the JSON "list" key as VoShopCate1 entries.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ...商城主页分组信息列表...
 */
public class VoShopIndex implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Declared as ArrayList, not List, so setGroupList accepts only an ArrayList.
     */
    @Expose
    @SerializedName("list")
    public ArrayList<VoShopCate1> groupList;

    public ArrayList<VoShopCate1> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<VoShopCate1> groupList) {
        this.groupList = groupList;
    }
}
