/*
 * Gson-mapped like record that holds two string identifiers, id and mco_id, and is Serializable so
 * it can be carried in intent extras.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 点赞信息
 */
public class VoVideoContentLike implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose()
    @SerializedName("id")
    public String id;

    /**
     * Kept as a string exactly as the JSON gives it, with no numeric parsing here.
     */
    @Expose()
    @SerializedName("mco_id")
    public String mcoId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMcoId() {
        return mcoId;
    }

    public void setMcoId(String mcoId) {
        this.mcoId = mcoId;
    }
}
