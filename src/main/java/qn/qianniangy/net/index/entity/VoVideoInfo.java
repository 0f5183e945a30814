/*
 * Gson-mapped record for one video in a module: its id, title, cover path, video path in content,
 * like count as text, and the current user's like record. VideoListAdapter reads title, cover,
 * likeNum and contentLike to draw each row.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Module video; content is the video path.
 */
public class VoVideoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("cover")
    public String cover;

    @Expose
    @SerializedName("content")
    public String content;

    /**
     * Kept as a String; VideoListAdapter shows "0" when it is null or empty, and otherwise shows
     * this text unchanged.
     */
    @Expose
    @SerializedName("like_num")
    public String likeNum;

    /**
     * The user's like of this content; null when not liked.
     */
    @Expose
    @SerializedName("content_like")
    public VoVideoContentLike contentLike;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLikeNum() {
        return likeNum;
    }

    /**
     * VideoListAdapter treats any non-null value as liked, which picks the filled like icon and
     * the tag "1".
     */
    public VoVideoContentLike getContentLike() {
        return contentLike;
    }
}
