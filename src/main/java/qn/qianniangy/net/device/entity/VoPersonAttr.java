/*
 * Holds the id and username of a person as Gson reads them from the id and username keys.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Service person of a repair order; the IM account is "user_" + id.
 */
public class VoPersonAttr implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Being a string, the id is joined by plain concatenation to form the account name, e.g. id
     * "42" gives "user_42".
     */
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("username")
    public String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
