/*
 * Wraps one activity block of the home response: a name string and a data object whose content
 * type, VoIndexBlockContent, carries the picture list.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ...首页活动区块...
 */
public class VoIndexBlock implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * Read from the "data" key; null when the block arrives without data.
     */
    @Expose
    @SerializedName("data")
    public VoIndexBlockContent blockContent;

    public VoIndexBlockContent getBlockContent() {
        return blockContent;
    }

    public void setBlockContent(VoIndexBlockContent blockContent) {
        this.blockContent = blockContent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
