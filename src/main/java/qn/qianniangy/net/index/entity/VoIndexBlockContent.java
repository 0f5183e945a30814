/*
 * Holds the picture list of an activity block, read from the "pic_list" key into VoIndexBlockChild
 * entries.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ...首页活动块内容...
 */
public class VoIndexBlockContent implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null, not empty, when the key is missing from the JSON.
     */
    @Expose
    @SerializedName("pic_list")
    public List<VoIndexBlockChild> picList;

    public List<VoIndexBlockChild> getPicList() {
        return picList;
    }

    public void setPicList(List<VoIndexBlockChild> picList) {
        this.picList = picList;
    }
}
