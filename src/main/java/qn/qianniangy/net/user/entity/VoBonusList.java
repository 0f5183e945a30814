/*
 * Decodes one page of bonus rows: "list" becomes VoBonus entries and "page" becomes an int.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of bonus rows and the page count.
 */
public class VoBonusList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null if "list" is absent.
     */
    @Expose
    @SerializedName("list")
    public List<VoBonus> list;

    /**
     * Primitive, so an absent "page" key leaves it at 0 and it can never be null.
     */
    @Expose
    @SerializedName("page")
    public int page;

    public List<VoBonus> getList() {
        return list;
    }

    public void setList(List<VoBonus> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
