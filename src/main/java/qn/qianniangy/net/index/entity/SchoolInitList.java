/*
 * Top-level result of the first school list request. The three sections college, study and marke
 * share the SchoolInitListTwo shape, and notice_param carries a BmNoticeParam. Fields are public
 * and also have accessors. Any key missing from the JSON leaves its field null.
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 乾牛学堂 课程列表页面 首次请求接口返回的列表数据 返回分类下的文章
 */

public class SchoolInitList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName(value = "college")
    public SchoolInitListTwo college;


    @Expose
    @SerializedName(value = "study")
    public SchoolInitListTwo study;

    /**
     * The JSON key is "marke" exactly as written; changing it would stop Gson filling this
     * section.
     */
    @Expose
    @SerializedName(value = "marke")
    public SchoolInitListTwo marke;

    @Expose
    @SerializedName(value = "notice_param")
    public BmNoticeParam noticeparam;

    public SchoolInitListTwo getCollege() {
        return college;
    }

    public void setCollege(SchoolInitListTwo college) {
        this.college = college;
    }

    public SchoolInitListTwo getStudy() {
        return study;
    }

    public void setStudy(SchoolInitListTwo study) {
        this.study = study;
    }

    public SchoolInitListTwo getMarke() {
        return marke;
    }

    public void setMarke(SchoolInitListTwo marke) {
        this.marke = marke;
    }

    public BmNoticeParam getNoticeparam() {
        return noticeparam;
    }

    public void setNoticeparam(BmNoticeParam noticeparam) {
        this.noticeparam = noticeparam;
    }
}
