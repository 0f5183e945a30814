/*
 * Decodes one page of conversions: the "list" array becomes VoBonusTrans entries and "page"
 * becomes an int.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of bonus conversions and the page count.
 */
public class VoBonusTransList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null if "list" is absent; order follows the array.
     */
    @Expose
    @SerializedName("list")
    public List<VoBonusTrans> list;

    /**
     * Primitive, so a missing "page" key gives 0, never null.
     */
    @Expose
    @SerializedName("page")
    public int page;

    public List<VoBonusTrans> getList() {
        return list;
    }

    public void setList(List<VoBonusTrans> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
