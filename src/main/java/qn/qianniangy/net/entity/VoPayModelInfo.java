/*
 * Holds seven string fields that Gson writes under the snake_case keys named in each
 * SerializedName. The getters and setters only read and write those fields, so whatever a caller
 * sets is exactly what the JSON holds. Gson's default settings leave a field that was never set
 * out of the output.
 */
package qn.qianniangy.net.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Payment order handed to the WeChat pay page as JSON.
 */
public class VoPayModelInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("meetname")
    private String meetname;

    /**
     * The field and accessor names keep the underscore of the JSON key, so the accessors are
     * getOrder_id and setOrder_id, not getOrderId.
     */
    @Expose
    @SerializedName("order_id")
    private String order_id;

    /**
     * The price travels as text, not a number, and nothing here parses it or checks its format.
     */
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("page_type")
    private String page_type;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMeetname() {
        return meetname;
    }

    public void setMeetname(String meetname) {
        this.meetname = meetname;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPage_type() {
        return page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }
}
