/*
 * Wraps customers parsed from the keys "list" and "page".
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of customers and the page count.
 */
public class VoCustomerList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("list")
    public List<VoCustomer> list;

    /**
     * This is a primitive int, so a response without "page" leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("page")
    public int page;

    /**
     * Returns the list Gson built, or null when "list" was absent. It is the same object, so
     * changes to it show in this entity.
     */
    public List<VoCustomer> getList() {
        return list;
    }

    public void setList(List<VoCustomer> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
