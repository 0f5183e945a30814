/*
 * Holds the module tab entries read from the JSON "list" key, with a getter and setter for that
 * one list.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ...模块分类列表...
 */
public class VoModuleTabList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the key is absent.
     */
    @Expose
    @SerializedName("list")
    public List<VoModuleTab> tabList;

    public List<VoModuleTab> getTabList() {
        return tabList;
    }

    public void setTabList(List<VoModuleTab> tabList) {
        this.tabList = tabList;
    }
}
