/*
 * Holds one township or street as parsed by Gson from the keys id, name and pid. The class is
 * Serializable so it can be passed between screens, and its setters only assign.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 乡镇/街道
 */
public class VoStreet implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * Like id, pid is kept as a string, so any comparison between the two is done on text.
     */
    @Expose
    @SerializedName("pid")
    public String pid;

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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
