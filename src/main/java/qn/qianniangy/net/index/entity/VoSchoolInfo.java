/*
 * Holds one school entry with id, type, title, des, cover, file_url and study_num, all as Strings
 * decoded by Gson.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * School entry; type 1 text, 2 file, 3 video.
 */
public class VoSchoolInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    /**
     * The type is text, so branching on it compares strings such as "3". Null or unknown values
     * need a default path.
     */
    @Expose
    @SerializedName("type")
    public String type;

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
     * Gson fills this whatever type says, and leaves it null when file_url is absent. Check for
     * null before opening it.
     */
    @Expose
    @SerializedName("file_url")
    public String fileUrl;

    /**
     * The study count arrives as text, so arithmetic needs parsing, e.g. Integer.parseInt. That
     * call throws NumberFormatException on null or on text that is not a number.
     */
    @Expose
    @SerializedName("study_num")
    public String studyNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }
}
