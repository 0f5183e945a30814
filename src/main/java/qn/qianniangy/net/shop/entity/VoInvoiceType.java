/*
 * Describes one invoice title type from JSON: its type code, its name, and the invoice types
 * listed under it as VoInvoiceTypeChild entries. Together these form a two-level tree from title
 * type to invoice type.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 抬头类型
 */
public class VoInvoiceType implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("type_name")
    public String typeName;

    /**
     * This list is null when child_list is absent, so walk it only after a null check.
     */
    @Expose
    @SerializedName("child_list")
    public List<VoInvoiceTypeChild> childList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<VoInvoiceTypeChild> getChildList() {
        return childList;
    }

    public void setChildList(List<VoInvoiceTypeChild> childList) {
        this.childList = childList;
    }
}
