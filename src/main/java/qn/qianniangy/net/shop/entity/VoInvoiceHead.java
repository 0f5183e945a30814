/*
 * Models one invoice title as read from JSON: its type code and type name, invoice type, title
 * name, dutyParagraph, registered address and phone, bank and card number, and a default flag. All
 * values are kept as the strings the server sends. The only logic is isDefaultHead, which turns
 * the string flag into a boolean.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 发票抬头，headType 为 company 或 personal
 */
public class VoInvoiceHead implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    /**
     * This field holds the raw type code, and headTypeName carries the name separately. Changing
     * one field does not update the other.
     */
    @Expose
    @SerializedName("head_type")
    public String headType;

    @Expose
    @SerializedName("head_type_name")
    public String headTypeName;

    @Expose
    @SerializedName("invoice_type")
    public String invoiceType;

    @Expose
    @SerializedName("head_name")
    public String headName;

    @Expose
    @SerializedName("duty_paragraph")
    public String dutyParagraph;

    @Expose
    @SerializedName("register_address")
    public String registerAddress;

    @Expose
    @SerializedName("register_mobile")
    public String registerMobile;

    @Expose
    @SerializedName("bank_name")
    public String bankName;

    @Expose
    @SerializedName("card_id")
    public String cardId;

    /**
     * This is a string flag, not a boolean; only "1" marks the default title, as isDefaultHead
     * shows.
     */
    @Expose
    @SerializedName("is_default")
    public String isDefault;

    /**
     * Returns true only for the exact string "1". Putting the literal first makes a null flag
     * return false instead of throwing. Values such as "0", "true" or " 1" also return false.
     */
    public boolean isDefaultHead() {
        return "1".equals(isDefault);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadType() {
        return headType;
    }

    public void setHeadType(String headType) {
        this.headType = headType;
    }

    public String getHeadTypeName() {
        return headTypeName;
    }

    public void setHeadTypeName(String headTypeName) {
        this.headTypeName = headTypeName;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public String getDutyParagraph() {
        return dutyParagraph;
    }

    public void setDutyParagraph(String dutyParagraph) {
        this.dutyParagraph = dutyParagraph;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getRegisterMobile() {
        return registerMobile;
    }

    public void setRegisterMobile(String registerMobile) {
        this.registerMobile = registerMobile;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
