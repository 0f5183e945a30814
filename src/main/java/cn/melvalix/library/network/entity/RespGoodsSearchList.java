/*
 * Gson target that nests the goods two levels deep: data holds a VoGoodsSearchList, whose list key
 * holds the items.
 */
package cn.melvalix.library.network.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of the all-goods list that fills the local goods search table.
 */
public class RespGoodsSearchList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so an absent code deserializes as null and can be told apart from 0.
     */
    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Null when data is missing, in which case getGoodsList cannot be reached through it.
     */
    @Expose
    @SerializedName("data")
    private VoGoodsSearchList data;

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

    public VoGoodsSearchList getData() {
        return data;
    }

    public void setData(VoGoodsSearchList data) {
        this.data = data;
    }
}
