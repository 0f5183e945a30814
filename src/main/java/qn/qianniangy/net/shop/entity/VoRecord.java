/*
 * Models one invoicing record as read from JSON. It holds status and pay fields; the material,
 * title and content of the invoice; its creation time and delivery details; and the covered order
 * ids, both as one string and as a list of VoRecordDetail. Almost every value stays a raw string.
 * The only logic maps the status string to two drawables, an icon and an image, through the same
 * three-way choice, so both getters must change together when a status is added.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import qn.qianniangy.net.R;

/**
 * 开票记录，invoiceMaterial 为 paper 时是纸质发票
 */
public class VoRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    /**
     * This raw status code is what both drawable getters test. statusName is separate and is not
     * consulted, so the shown name and the drawable come from different fields.
     */
    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("status_name")
    public String statusName;

    /**
     * The pay status and pay price are plain strings. Nothing here parses the price or ties the
     * pay status to the invoice status.
     */
    @Expose
    @SerializedName("pay_status")
    public String payStatus;

    @Expose
    @SerializedName("pay_price")
    public String payPrice;

    /**
     * This holds the material code. The material name is kept separately and is never derived from
     * it.
     */
    @Expose
    @SerializedName("invoice_material")
    public String invoiceMaterial;

    @Expose
    @SerializedName("invoice_material_name")
    public String invoiceMaterialName;

    @Expose
    @SerializedName("head_type")
    public String headType;

    @Expose
    @SerializedName("head_type_name")
    public String headTypeName;

    @Expose
    @SerializedName("invoice_type_name")
    public String invoiceTypeName;

    @Expose
    @SerializedName("head_name")
    public String headName;

    @Expose
    @SerializedName("duty_paragraph")
    public String dutyParagraph;

    @Expose
    @SerializedName("invoice_content_name")
    public String invoiceContentName;

    @Expose
    @SerializedName("create_time")
    public String createTime;

    @Expose
    @SerializedName("addressee")
    public String addressee;

    @Expose
    @SerializedName("mobile")
    public String mobile;

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("email")
    public String email;

    /**
     * The order ids arrive as one string next to the orders list. The class does not derive either
     * one from the other, nor check them against each other.
     */
    @Expose
    @SerializedName("order_ids")
    public String orderIds;

    /**
     * This list is null when orders is absent. Serializing a record also serializes every
     * VoRecordDetail in it.
     */
    @Expose
    @SerializedName("orders")
    public List<VoRecordDetail> orders;

    /**
     * 状态图标：reject 已驳回，complete 已完成，其它为处理中
     */
    public int getStatusIcon() {
        // Putting the literal first lets a null status fall through to the wait icon instead of
        // throwing. Matching is case-sensitive, so "REJECT", "" or null all give the wait icon.
        if ("reject".equals(status)) return R.drawable.ic_invoice_status_reject;
        if ("complete".equals(status)) return R.drawable.ic_invoice_status_complete;
        return R.drawable.ic_invoice_status_wait;
    }

    /**
     * Uses the same three-way test as getStatusIcon but returns the img_ drawables. Example:
     * status "complete" gives R.drawable.img_invoice_status_complete, while null gives
     * R.drawable.img_invoice_status_wait.
     */
    public int getStatusImage() {
        if ("reject".equals(status)) return R.drawable.img_invoice_status_reject;
        if ("complete".equals(status)) return R.drawable.img_invoice_status_complete;
        return R.drawable.img_invoice_status_wait;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getInvoiceMaterial() {
        return invoiceMaterial;
    }

    public void setInvoiceMaterial(String invoiceMaterial) {
        this.invoiceMaterial = invoiceMaterial;
    }

    public String getInvoiceMaterialName() {
        return invoiceMaterialName;
    }

    public void setInvoiceMaterialName(String invoiceMaterialName) {
        this.invoiceMaterialName = invoiceMaterialName;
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

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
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

    public String getInvoiceContentName() {
        return invoiceContentName;
    }

    public void setInvoiceContentName(String invoiceContentName) {
        this.invoiceContentName = invoiceContentName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public List<VoRecordDetail> getOrders() {
        return orders;
    }

    public void setOrders(List<VoRecordDetail> orders) {
        this.orders = orders;
    }
}
