/*
 * Gson holder for one category group: a single "list" array of SchoolCateData, used as the element
 * type of cate_list_group in SchoolInitListTwo.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 乾牛学堂 课程列表页面 首次请求接口返回的列表数据
 */

public class SchoolInitListGroup<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Holds nothing until setList or deserialisation supplies a list.
     */
    @Expose
    @SerializedName(value = "list")
    public List<SchoolCateData> list = getList();

    public SchoolInitListGroup(SchoolInitListGroup group) {}

    public List<SchoolCateData> getList() {
        return list;
    }

    public void setList(List<SchoolCateData> list) {
        this.list = list;
    }


}
