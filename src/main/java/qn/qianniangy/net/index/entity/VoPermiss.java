/*
 * Holds one permiss entry as decoded from JSON, with thirteen string fields covering text, media,
 * links and category. Every field is kept as the string received, so times, ids and the type need
 * parsing or comparison by the caller. An absent key leaves its field null. VoPermissDetail reuses
 * this type for both the main entry and its recommendations.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ...新的空间列表等...
 */
public class VoPermiss implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("des")
    public String des;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("cover")
    public String cover;
    @Expose
    @SerializedName("media_file")
    public String mediaFile;
    /**
     * Read from "createtime" written as one word and stored as the raw string, with no date
     * parsing here.
     */
    @Expose
    @SerializedName("createtime")
    public String createTime;
    /**
     * Read from "category_two_id" and kept as a string even though it is an id.
     */
    @Expose
    @SerializedName("category_two_id")
    public String categoryTwoId;
    /**
     * The page URL and its title come from separate keys, "page_url" and "page_url_title", and can
     * be set independently.
     */
    @Expose
    @SerializedName("page_url")
    public String pageUrl;
    @Expose
    @SerializedName("page_url_title")
    public String pageUrlTitle;
    @Expose
    @SerializedName("outer_link")
    public String outerLink;
    /**
     * Filled from "share_pic". The field, getter and setter all use the name shareic, so searches
     * must use that name, not sharePic.
     */
    @Expose
    @SerializedName("share_pic")
    public String shareic;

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

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(String mediaFile) {
        this.mediaFile = mediaFile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCategoryTwoId() {
        return categoryTwoId;
    }

    public void setCategoryTwoId(String categoryTwoId) {
        this.categoryTwoId = categoryTwoId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageUrlTitle() {
        return pageUrlTitle;
    }

    public void setPageUrlTitle(String pageUrlTitle) {
        this.pageUrlTitle = pageUrlTitle;
    }

    public String getOuterLink() {
        return outerLink;
    }

    public void setOuterLink(String outerLink) {
        this.outerLink = outerLink;
    }

    public String getShareic() {
        return shareic;
    }

    public void setShareic(String shareic) {
        this.shareic = shareic;
    }
}
