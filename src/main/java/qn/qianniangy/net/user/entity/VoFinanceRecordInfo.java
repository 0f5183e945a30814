/*
 * Maps one finance record from the JSON keys "id", "type_text" and "created_at". The id is a
 * primitive int and the other two are Strings.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One submitted finance order in the record list.
 */
public class VoFinanceRecordInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is a primitive, so a missing "id" yields 0, which cannot be told apart from a real id
     * of 0.
     */
    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("type_text")
    public String type_text;

    /**
     * This is kept as the server's text, and no date parsing happens here.
     */
    @Expose
    @SerializedName("created_at")
    public String created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
