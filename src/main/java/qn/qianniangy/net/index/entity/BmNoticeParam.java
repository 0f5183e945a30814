/*
 * Gson-mapped receipt settings for a sign-up, with every field kept as a string under its JSON
 * key.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 报名回执参数
 */

public class BmNoticeParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The flag arrives as the string "0" or "1", so it must be compared as text, for example
     * "1".equals(isNotice).
     */
    @Expose
    @SerializedName(value = "is_notice")
    private String isNotice;              //0否 1是
    @Expose
    @SerializedName(value = "tips")
    private String tips;   //给用户回执的内容
    /**
     * Also a string, so "0" must be matched as text to tell a notice outside sign-up from a
     * meeting id.
     */
    @Expose
    @SerializedName(value = "cate_id")
    private String cate_id;  //选填 如果是0则代表不是报名中的通知  其他值表示会议id

    public String getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(String isNotice) {
        this.isNotice = isNotice;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }
}
