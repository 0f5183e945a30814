/*
 * Holds the postage amount as a string read from the postage key. It stays null when the key is
 * absent.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoInvoicePostage implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("postage")
    public String postage;

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }
}
