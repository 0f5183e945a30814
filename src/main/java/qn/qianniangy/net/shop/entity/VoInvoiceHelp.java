/*
 * Holds one help text for invoicing, read by Gson from the content key. The string is null when
 * the key is absent.
 */
package qn.qianniangy.net.shop.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoInvoiceHelp implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("content")
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
