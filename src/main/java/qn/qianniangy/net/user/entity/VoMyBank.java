/*
 * Holds one card row parsed from JSON, plus a local selection flag. The exposed fields come from
 * the keys "id", "acct_no", "iss_name", "icon" and "background".
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the user's cards. checked is the list's selection for deleting, not server data.
 */
public class VoMyBank implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("acct_no")
    public String acctNo;

    @Expose
    @SerializedName("iss_name")
    public String issName;

    @Expose
    @SerializedName("icon")
    public String icon;

    @Expose
    @SerializedName("background")
    public String background;

    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getIssName() {
        return issName;
    }

    public void setIssName(String issName) {
        this.issName = issName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
