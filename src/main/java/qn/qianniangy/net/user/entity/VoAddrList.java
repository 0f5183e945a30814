/*
 * Wraps the address array that arrives under the JSON key "list"; Gson decodes each element into a
 * VoAddr.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's addresses.
 */
public class VoAddrList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null if the reply has no "list" key.
     */
    @Expose
    @SerializedName("list")
    public List<VoAddr> addrList;

    public List<VoAddr> getAddrList() {
        return addrList;
    }

    public void setAddrList(List<VoAddr> addrList) {
        this.addrList = addrList;
    }
}
