/*
 * Holds one information item decoded by Gson. Counts and times stay as Strings, and only the liked
 * flag is typed Boolean. The like and isLike fields are separate: getLike returns the count text,
 * while setLike takes a Boolean and stores it in isLike.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Information (news/health article) item.
 */
public class VoInformation implements Serializable {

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
    @SerializedName("cover")
    public String cover;

    /**
     * Kept as the server's text; no date parsing or formatting happens in this class.
     */
    @Expose
    @SerializedName("createtime")
    public String createtime;

    @Expose
    @SerializedName("pageview")
    public String pageview;

    /**
     * Like count.
     */
    @Expose
    @SerializedName("like")
    public String like;

    /**
     * Whether the user liked it; read as a field and written through setLike.
     */
    @Expose
    @SerializedName("is_like")
    public Boolean isLike;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPageview() {
        return pageview;
    }

    public void setPageview(String pageview) {
        this.pageview = pageview;
    }

    public String getLike() {
        return like;
    }

    /**
     * Writes the boxed isLike field. Passing null sets it back to null, which is also the value
     * Gson leaves when is_like is absent.
     */
    public void setLike(Boolean isLike) {
        this.isLike = isLike;
    }
}
