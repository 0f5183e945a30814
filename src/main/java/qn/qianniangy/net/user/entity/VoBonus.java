/*
 * Holds one bonus row decoded by Gson from snake-case keys such as "agent_name", "goods_money" and
 * "goods_periods". All values, amounts included, arrive and stay as strings, so the class does no
 * parsing, rounding or formatting. Each field is public and mirrored by a getter and setter.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One bonus row: the order it comes from and the amount.
 */
public class VoBonus implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Distinct from username below: the JSON carries both keys and each fills its own field.
     */
    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("username")
    public String username;

    @Expose
    @SerializedName("agent_name")
    public String agentName;

    /**
     * Time text as the server sends it, unparsed.
     */
    @Expose
    @SerializedName("createtime")
    public String createTime;

    @Expose
    @SerializedName("goods_name")
    public String goodsName;

    /**
     * Kept as text, so no float rounding happens here; callers that add amounts must parse them
     * and handle null or empty values.
     */
    @Expose
    @SerializedName("goods_money")
    public String goodsMoney;

    /**
     * Text, so a missing key gives null rather than 0.
     */
    @Expose
    @SerializedName("goods_periods")
    public String goodsPeriods;

    /**
     * Free text under the key "desc", kept as sent.
     */
    @Expose
    @SerializedName("desc")
    public String desc;

    /**
     * Amount as text, separate from goodsMoney; nothing here relates the two.
     */
    @Expose
    @SerializedName("money")
    public String money;

    @Expose
    @SerializedName("address")
    public String address;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsMoney(String goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public String getGoodsPeriods() {
        return goodsPeriods;
    }

    public void setGoodsPeriods(String goodsPeriods) {
        this.goodsPeriods = goodsPeriods;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
