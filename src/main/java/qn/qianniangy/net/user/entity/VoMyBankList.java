/*
 * Pairs an "open_account" string with the list of VoMyBank entries found under the JSON key
 * "user_bank".
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoMyBankList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("open_account")
    public String openAccount;

    @Expose
    @SerializedName("user_bank")
    public List<VoMyBank> bankList;

    public String getOpenAccount() {
        return openAccount;
    }

    public void setOpenAccount(String openAccount) {
        this.openAccount = openAccount;
    }

    public List<VoMyBank> getBankList() {
        return bankList;
    }

    public void setBankList(List<VoMyBank> bankList) {
        this.bankList = bankList;
    }
}
