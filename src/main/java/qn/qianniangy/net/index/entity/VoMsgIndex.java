/*
 * Holds the message home response as two lists of the same entry type, VoMsgTopFlow: one read from
 * "top" and one from "flow".
 */
package qn.qianniangy.net.index.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ...消息首页...
 */
public class VoMsgIndex implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("top")
    public List<VoMsgTopFlow> topMsgList;

    /**
     * It differs from topMsgList only by its JSON key; either list is null when its key is
     * missing.
     */
    @Expose
    @SerializedName("flow")
    public List<VoMsgTopFlow> flowMsgList;

    public List<VoMsgTopFlow> getTopMsgList() {
        return topMsgList;
    }

    public void setTopMsgList(List<VoMsgTopFlow> topMsgList) {
        this.topMsgList = topMsgList;
    }

    public List<VoMsgTopFlow> getFlowMsgList() {
        return flowMsgList;
    }

    public void setFlowMsgList(List<VoMsgTopFlow> flowMsgList) {
        this.flowMsgList = flowMsgList;
    }
}
