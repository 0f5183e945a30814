/*
 * Holds the code, msg and data keys of the order-level reply. data is a list with one
 * VoAchievementOrder per array element, in array order.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response of api/ysxapp/achievement for one goods: its orders.
 */
public class RespAchievementOrderList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the key is missing, since the type is boxed.
     */
    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Check for null before iterating, because a missing data key leaves it unset.
     */
    @Expose
    @SerializedName("data")
    private List<VoAchievementOrder> data;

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

    public List<VoAchievementOrder> getData() {
        return data;
    }

    public void setData(List<VoAchievementOrder> data) {
        this.data = data;
    }
}
