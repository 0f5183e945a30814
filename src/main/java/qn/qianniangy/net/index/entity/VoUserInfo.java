/*
 * Holds the user profile fields read by Gson: names, avatar and share texts, level data, money and
 * gender, all as Strings. Field names mostly follow the JSON keys, but nickName maps from nickname
 * and each snake_case key maps to a camelCase field.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * User data of the Mine tab.
 */
public class VoUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The field has a capital N while the key is lowercase. Gson matches by the SerializedName
     * value, so the JSON must send nickname.
     */
    @Expose
    @SerializedName("nickname")
    public String nickName;

    @Expose
    @SerializedName("avatar_url")
    public String avatarUrl;

    @Expose
    @SerializedName("share_qrcode")
    public String shareQrcode;

    @Expose
    @SerializedName("share_image")
    public String shareImage;

    @Expose
    @SerializedName("share_title")
    public String shareTitle;

    /**
     * The level and levelName values arrive as separate keys, and nothing here keeps them
     * consistent, so read both from the same response.
     */
    @Expose
    @SerializedName("level")
    public String level;

    @Expose
    @SerializedName("level_name")
    public String levelName;

    /**
     * The rename and remobile values are stored as received and read only through their accessors
     * or the public fields.
     */
    @Expose
    @SerializedName("rename")
    public String rename;

    @Expose
    @SerializedName("remobile")
    public String remobile;

    /**
     * Money is a String, so arithmetic needs parsing. new BigDecimal(money) keeps a value like
     * "0.10" exact, which a double cannot represent.
     */
    @Expose
    @SerializedName("money")
    public String money;

    /**
     * The gender text is not checked against any set of values here.
     */
    @Expose
    @SerializedName("gender")
    public String gender;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getShareQrcode() {
        return shareQrcode;
    }

    public void setShareQrcode(String shareQrcode) {
        this.shareQrcode = shareQrcode;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public String getRemobile() {
        return remobile;
    }

    public void setRemobile(String remobile) {
        this.remobile = remobile;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
