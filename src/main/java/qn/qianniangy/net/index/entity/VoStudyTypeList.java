/*
 * Gson-mapped page of study-category results: the "list" array fills typeList and "page_count"
 * fills pageCount, and the accessors only read or assign those public fields.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 学习分类列表
 */
public class VoStudyTypeList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose()
    @SerializedName("list")
    public List<VoStudyTypeInfo> typeList;

    /**
     * Boxed Integer, so it stays null rather than zero when the response has no page_count.
     */
    @Expose()
    @SerializedName("page_count")
    public Integer pageCount;//总页数

    public List<VoStudyTypeInfo> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<VoStudyTypeInfo> typeList) {
        this.typeList = typeList;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }
}
