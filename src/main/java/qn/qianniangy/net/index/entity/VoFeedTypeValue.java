/*
 * One sub-category of the feedback types. Its own "value" array holds more entries of this same
 * class, so the tree can go any number of levels deep.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 问题反馈的类型
 *
 */

public class VoFeedTypeValue implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName(value = "next_name")
    public String nextName;                 //二级分类的名字

    /**
     * Self-referencing list: a leaf has it null or empty, and that is where a walk down the tree
     * must stop.
     */
    @Expose
    @SerializedName(value = "value")
    public List<VoFeedTypeValue> nextList; //模块类型集合


    public String getNextName() {
        return nextName;
    }

    public void setNextName(String nextName) {
        this.nextName = nextName;
    }

    public List<VoFeedTypeValue> getNextList() {
        return nextList;
    }

    public void setNextList(List<VoFeedTypeValue> nextList) {
        this.nextList = nextList;
    }
}
