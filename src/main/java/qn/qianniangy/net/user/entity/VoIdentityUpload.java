/*
 * Holds one qualification record parsed by Gson: license details, bank account details with their
 * images, and the review state. Every field is a String, so codes such as type and examStatus are
 * compared as text, and a JSON number for them arrives as its digits. The public fields and the
 * getters and setters can be used interchangeably, because each accessor only reads or writes its
 * own field.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The qualification on file. type "2" is a company; examStatus "3" allows a new upload.
 */
public class VoIdentityUpload implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is compared as text. A JSON number 2 arrives as "2", so checks must use equals rather
     * than ==.
     */
    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("license_name")
    public String licenseName;

    @Expose
    @SerializedName("credit_code")
    public String creditCode;

    @Expose
    @SerializedName("operator")
    public String operator;

    @Expose
    @SerializedName("operator_range")
    public String operatorRange;

    @Expose
    @SerializedName("license_status")
    public String licenseStatus;

    /**
     * Unlike most keys here, this JSON key has no underscore. The Java name may be renamed, but
     * the annotation string must stay as the server spells it.
     */
    @Expose
    @SerializedName("licenseimage")
    public String licenseImage;

    @Expose
    @SerializedName("account_name")
    public String accountName;

    @Expose
    @SerializedName("bank")
    public String bank;

    @Expose
    @SerializedName("bank_number")
    public String bankNumber;

    /**
     * The Java field is openoperator while the key is "open_operator". The accessors follow the
     * Java name: getOpenoperator and setOpenoperator.
     */
    @Expose
    @SerializedName("open_operator")
    public String openoperator;

    @Expose
    @SerializedName("openimage")
    public String openImage;

    /**
     * examStatus and examStatusName come from separate keys, and this class does not keep them in
     * step. Calling the setter on one leaves the other unchanged.
     */
    @Expose
    @SerializedName("exam_status")
    public String examStatus;

    @Expose
    @SerializedName("exam_status_name")
    public String examStatusName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorRange() {
        return operatorRange;
    }

    public void setOperatorRange(String operatorRange) {
        this.operatorRange = operatorRange;
    }

    public String getLicenseStatus() {
        return licenseStatus;
    }

    public void setLicenseStatus(String licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public String getLicenseImage() {
        return licenseImage;
    }

    public void setLicenseImage(String licenseImage) {
        this.licenseImage = licenseImage;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getOpenoperator() {
        return openoperator;
    }

    public void setOpenoperator(String openoperator) {
        this.openoperator = openoperator;
    }

    public String getOpenImage() {
        return openImage;
    }

    public void setOpenImage(String openImage) {
        this.openImage = openImage;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(String examStatus) {
        this.examStatus = examStatus;
    }

    public String getExamStatusName() {
        return examStatusName;
    }

    public void setExamStatusName(String examStatusName) {
        this.examStatusName = examStatusName;
    }
}
