/*
 * Carries one decoded page of goods for a category. Gson fills the status fields and puts the page
 * body into a VoShopGoodsPackage under data.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of category goods (api/default/get-category-goods-list).
 */
public class RespShopGoods implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("code")
    public Integer code;

    @Expose
    @SerializedName("msg")
    public String msg;

    /**
     * Gson leaves this null when "data" is missing or JSON null, so read code before touching the
     * page.
     */
    @Expose
    @SerializedName("data")
    public VoShopGoodsPackage data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public VoShopGoodsPackage getData() {
        return data;
    }

    public void setData(VoShopGoodsPackage data) {
        this.data = data;
    }
}
