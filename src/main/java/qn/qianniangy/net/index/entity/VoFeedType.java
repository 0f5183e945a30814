/*
 * Top-level feedback category: a name plus the JSON "value" array, whose VoFeedTypeValue entries
 * can nest further levels.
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

public class VoFeedType implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName(value = "type_name")
    public String typeName;                 //一级分类的名字

    /**
     * The "value" key holds an array of objects, so Gson builds a list here; it stays null when
     * the key is absent.
     */
    @Expose
    @SerializedName(value = "value")
    public List<VoFeedTypeValue> valueList; //模块类型集合

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<VoFeedTypeValue> getValueList() {
        return valueList;
    }

    public void setValueList(List<VoFeedTypeValue> valueList) {
        this.valueList = valueList;
    }
}
