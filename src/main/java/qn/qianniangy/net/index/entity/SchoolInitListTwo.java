/*
 * One school section holds three lists: a flat list of articles, a flat list of categories, and a
 * list of category groups that each wrap their own SchoolCateData list. Each list is filled from
 * its own JSON key and stays null when that key is absent.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 乾牛学堂 课程列表页面 首次请求接口返回的列表数据
 */

public class SchoolInitListTwo<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is spelled "articel_list" as the server sends it, and the field and accessors carry
     * the same spelling.
     */
    @Expose
    @SerializedName(value = "articel_list")
    public List<SchoolListArtcelData> articelList;


    @Expose
    @SerializedName(value = "cate_list")
    public List<SchoolCateData> cateList;

    @Expose
    @SerializedName(value = "cate_list_group")
    public List<SchoolInitListGroup> cateListGroup;

    public List<SchoolCateData> getCateList() {
        return cateList;
    }

    public void setCateList(List<SchoolCateData> cateList) {
        this.cateList = cateList;
    }

    public List<SchoolListArtcelData> getArticelList() {
        return articelList;
    }

    public void setArticelList(List<SchoolListArtcelData> articelList) {
        this.articelList = articelList;
    }

    public List<SchoolInitListGroup> getCateListGroup() {
        return cateListGroup;
    }

    public void setCateListGroup(List<SchoolInitListGroup> cateListGroup) {
        this.cateListGroup = cateListGroup;
    }
}
