/*
 * Holds one invoice type under a title type, with its code and name read from invoice_type and
 * invoice_type_name.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 发票类型
 */
public class VoInvoiceTypeChild implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read from the same invoice_type key that VoInvoiceHead.invoiceType uses, so both classes
     * hold the same kind of code.
     */
    @Expose
    @SerializedName("invoice_type")
    public String invoiceType;

    @Expose
    @SerializedName("invoice_type_name")
    public String invoiceTypeName;

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }
}
