/*
 * Holds the supplier details read from one JSON object: company identity and contacts, scale and
 * capacity figures, trading models, free-text remarks, and a nested "products" array. Gson fills
 * each public field from the snake_case key in its @SerializedName, so the Java name can change
 * without touching the JSON. Every scalar value is a String, numbers included. The getters and
 * setters only read and write those fields, so code may use either route and see the same object
 * state.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The supplier shown on the supplier application page.
 */
public class VoSupplierApply implements Serializable {
    /**
     * The serialization version is fixed. Keep it while changes stay compatible, so that
     * serialized instances still read back.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("address")
    public String address;

    /**
     * tel, owner_tel and contacts_tel are three separate keys read into three fields. None of them
     * falls back to another when it is missing.
     */
    @Expose
    @SerializedName("tel")
    public String tel;

    @Expose
    @SerializedName("owner_name")
    public String ownerName;

    @Expose
    @SerializedName("owner_tel")
    public String ownerTel;

    /**
     * contacts_name pairs with contacts_tel, and owner_name with owner_tel. This class does not
     * check that both halves of a pair are present.
     */
    @Expose
    @SerializedName("contacts_name")
    public String contactsName;

    @Expose
    @SerializedName("contacts_tel")
    public String contactsTel;

    @Expose
    @SerializedName("website")
    public String website;

    @Expose
    @SerializedName("email")
    public String email;

    /**
     * Although capital reads like an amount, Gson stores a JSON number here as its text, so 500
     * becomes "500". Parse it before comparing or summing.
     */
    @Expose
    @SerializedName("capital")
    public String capital;

    @Expose
    @SerializedName("area")
    public String area;

    /**
     * This is kept as the server's string, and this class does no date parsing or format check.
     */
    @Expose
    @SerializedName("found_time")
    public String foundTime;

    @Expose
    @SerializedName("company_status")
    public String companyStatus;

    @Expose
    @SerializedName("product_service")
    public String productService;

    @Expose
    @SerializedName("device_craft")
    public String deviceCraft;

    /**
     * monthly_supply and lead_time are text as well, so any unit text sent with them is kept as it
     * is.
     */
    @Expose
    @SerializedName("monthly_supply")
    public String monthlySupply;

    @Expose
    @SerializedName("lead_time")
    public String leadTime;

    @Expose
    @SerializedName("operate_model")
    public String operateModel;

    @Expose
    @SerializedName("sale_model")
    public String saleModel;

    @Expose
    @SerializedName("remarks")
    public String remarks;

    /**
     * This is also a String, so a value like "30%" stays unchanged and a JSON number 0.3 becomes
     * "0.3". Gson does no numeric conversion.
     */
    @Expose
    @SerializedName("produce_ratio")
    public String produceRatio;

    /**
     * The key and the field share the same spelling. Only the annotation string has to match the
     * server.
     */
    @Expose
    @SerializedName("poclear")
    public String poclear;

    @Expose
    @SerializedName("other")
    public String other;

    @Expose
    @SerializedName("license")
    public String license;

    /**
     * factory_area and operate_area are distinct from area above, and each comes from its own key.
     */
    @Expose
    @SerializedName("factory_area")
    public String factoryArea;

    @Expose
    @SerializedName("operate_area")
    public String operateArea;

    @Expose
    @SerializedName("selling_point")
    public String sellingPoint;

    @Expose
    @SerializedName("advantage")
    public String advantage;

    /**
     * Each array element becomes one VoSupplierProduct. The list is null when "products" is
     * missing and empty for an empty array.
     */
    @Expose
    @SerializedName("products")
    public List<VoSupplierProduct> products;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerTel() {
        return ownerTel;
    }

    public void setOwnerTel(String ownerTel) {
        this.ownerTel = ownerTel;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsTel() {
        return contactsTel;
    }

    public void setContactsTel(String contactsTel) {
        this.contactsTel = contactsTel;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFoundTime() {
        return foundTime;
    }

    public void setFoundTime(String foundTime) {
        this.foundTime = foundTime;
    }

    public String getCompanyStatus() {
        return companyStatus;
    }

    public void setCompanyStatus(String companyStatus) {
        this.companyStatus = companyStatus;
    }

    public String getProductService() {
        return productService;
    }

    public void setProductService(String productService) {
        this.productService = productService;
    }

    public String getDeviceCraft() {
        return deviceCraft;
    }

    public void setDeviceCraft(String deviceCraft) {
        this.deviceCraft = deviceCraft;
    }

    public String getMonthlySupply() {
        return monthlySupply;
    }

    public void setMonthlySupply(String monthlySupply) {
        this.monthlySupply = monthlySupply;
    }

    public String getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(String leadTime) {
        this.leadTime = leadTime;
    }

    public String getOperateModel() {
        return operateModel;
    }

    public void setOperateModel(String operateModel) {
        this.operateModel = operateModel;
    }

    public String getSaleModel() {
        return saleModel;
    }

    public void setSaleModel(String saleModel) {
        this.saleModel = saleModel;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getProduceRatio() {
        return produceRatio;
    }

    public void setProduceRatio(String produceRatio) {
        this.produceRatio = produceRatio;
    }

    public String getPoclear() {
        return poclear;
    }

    public void setPoclear(String poclear) {
        this.poclear = poclear;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getFactoryArea() {
        return factoryArea;
    }

    public void setFactoryArea(String factoryArea) {
        this.factoryArea = factoryArea;
    }

    public String getOperateArea() {
        return operateArea;
    }

    public void setOperateArea(String operateArea) {
        this.operateArea = operateArea;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    /**
     * Returns the list Gson created, not a copy, so adding or removing items through it changes
     * this object.
     */
    public List<VoSupplierProduct> getProducts() {
        return products;
    }

    /**
     * Replaces the reference outright, so a later change to the passed list shows here too.
     */
    public void setProducts(List<VoSupplierProduct> products) {
        this.products = products;
    }
}
