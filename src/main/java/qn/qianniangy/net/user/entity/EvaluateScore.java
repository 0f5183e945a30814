/*
 * Carries one evaluation result parsed from JSON: the "question" key fills a list of EvaluateText
 * entries and the "log" key fills one EvaluateLog, both read and replaced only through the plain
 * getters and setters.
 */
package qn.qianniangy.net.user.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EvaluateScore implements Serializable {

    @Expose
    @SerializedName("question")
    private List<EvaluateText> question;

    @Expose
    @SerializedName("log")
    private EvaluateLog log;

    public List<EvaluateText> getQuestion() {
        return question;
    }

    public void setQuestion(List<EvaluateText> question) {
        this.question = question;
    }

    public EvaluateLog getLog() {
        return log;
    }

    public void setLog(EvaluateLog log) {
        this.log = log;
    }
}
