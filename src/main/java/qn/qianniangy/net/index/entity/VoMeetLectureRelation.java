/*
 * Wraps one VoMeetLecture under its own id. The relation id and the lecturer id inside
 * meetLecturer are separate values.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Link of a meeting to one lecturer.
 */
public class VoMeetLectureRelation implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    /**
     * This key is camelCase, unlike the snake_case keys in the other classes. A null here means
     * the JSON had no meetLecturer object.
     */
    @Expose
    @SerializedName("meetLecturer")
    public VoMeetLecture meetLecturer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public VoMeetLecture getMeetLecturer() {
        return meetLecturer;
    }

    public void setMeetLecturer(VoMeetLecture meetLecturer) {
        this.meetLecturer = meetLecturer;
    }
}
