/*
 * Gson model of a user account with twelve string fields, each mapped by @SerializedName from its
 * JSON key. It is Serializable with a fixed serialVersionUID, so cached or passed copies keep
 * deserializing while field changes stay compatible.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user, cached by UserPrefs; its access token goes with every request.
 */
public class VoUser implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A string even if the JSON sends a number, since Gson's string adapter accepts numeric
     * tokens.
     */
    @Expose
    @SerializedName("id")
    private String id;

    /**
     * The token is held as received; nothing here refreshes or checks it, and it is null when the
     * JSON has no access_token key.
     */
    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("nickname")
    private String nickName;

    @Expose
    @SerializedName("avatar_url")
    private String avatarUrl;

    @Expose
    @SerializedName("binding")
    private String binding;

    /**
     * The birthday is kept as a raw string, and no date format is parsed here.
     */
    @Expose
    @SerializedName("birthday")
    private String birthday;

    @Expose
    @SerializedName("gender")
    private String gender;

    /**
     * level and level_name arrive as separate keys, so the display name is not derived from the
     * level value.
     */
    @Expose
    @SerializedName("level")
    private String level;

    @Expose
    @SerializedName("level_name")
    private String levelName;

    /**
     * Kept as a string, so any balance arithmetic must parse it and keeps whatever decimal form
     * the server sends.
     */
    @Expose
    @SerializedName("money")
    private String money;

    /**
     * rename and remobile are mapped verbatim from JSON keys of the same name.
     */
    @Expose
    @SerializedName("rename")
    private String rename;

    @Expose
    @SerializedName("remobile")
    private String remobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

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

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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
}
