/*
 * Holds one conversion row decoded by Gson: an id, an amount and a creation time, all kept as
 * strings.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One bonus conversion.
 */
public class VoBonusTrans implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    /**
     * Amount text, unparsed; callers that sum it must convert it and handle null.
     */
    @Expose
    @SerializedName("money")
    public String money;

    /**
     * Maps the key "createtime"; time text as sent.
     */
    @Expose
    @SerializedName("createtime")
    public String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
