/*
 * Holds the id, name, role and cover_url of one lecturer as Strings filled by Gson. This is the
 * object nested in VoMeetLectureRelation.meetLecturer.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Meeting lecturer.
 */
public class VoMeetLecture implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("role")
    public String role;

    /**
     * The field coverUrl maps to the JSON key cover_url through SerializedName. Gson uses the
     * annotation value instead of the Java name, so only the annotation has to match the server
     * key.
     */
    @Expose
    @SerializedName("cover_url")
    public String coverUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
