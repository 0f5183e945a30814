/*
 * Models one buyer-show post. Gson fills the comment id, nickname, avatar URL, text and add time,
 * plus a list of attached media, from the matching JSON keys. Each media entry is a
 * VoGoodsShowFile, whose isVideo tells images from videos.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 买家秀
 */
public class VoGoodsShow implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("comment_id")
    public String commentId;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("avatar_url")
    public String avatarUrl;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("addtime")
    public String addtime;

    /**
     * This list is null when pic_list is absent, so check it before iterating. Serializing the
     * post also serializes every entry, which works because VoGoodsShowFile implements
     * Serializable.
     */
    @Expose
    @SerializedName("pic_list")
    public List<VoGoodsShowFile> picList;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public List<VoGoodsShowFile> getPicList() {
        return picList;
    }

    public void setPicList(List<VoGoodsShowFile> picList) {
        this.picList = picList;
    }
}
