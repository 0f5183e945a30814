/*
 * Maps a bonus total from JSON: the "open_account" and "rate_describe" keys shared with
 * VoBonusMine plus "money", "tong_money" and "tx", all as public String fields with plain getters
 * and setters.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoBonusTotal implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("open_account")
    public String openAccount;

    @Expose
    @SerializedName("rate_describe")
    public String rateDescribe;

    /**
     * Money values are kept as text, just as sent; a caller that sums or compares them must parse
     * them and handle null when a key is missing.
     */
    @Expose
    @SerializedName("money")
    public String money;

    @Expose
    @SerializedName("tong_money")
    public String tongMoney;

    @Expose
    @SerializedName("tx")
    public String tx;

    public String getOpenAccount() {
        return openAccount;
    }

    public void setOpenAccount(String openAccount) {
        this.openAccount = openAccount;
    }

    public String getRateDescribe() {
        return rateDescribe;
    }

    public void setRateDescribe(String rateDescribe) {
        this.rateDescribe = rateDescribe;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTongMoney() {
        return tongMoney;
    }

    public void setTongMoney(String tongMoney) {
        this.tongMoney = tongMoney;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }
}
