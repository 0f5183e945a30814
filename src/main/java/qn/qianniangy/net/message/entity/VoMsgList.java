/*
 * Gson-mapped page of messages that RespMsgList carries as its data. "list" fills msgList and
 * "row_count" fills rowCount.
 */
package qn.qianniangy.net.message.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of messages; rowCount is the total number of messages.
 */
public class VoMsgList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * msgList holds only the current page, so its size can be below rowCount. Example: a first
     * page of 10 with rowCount 25 means 15 more remain. Either field is null if its key is absent.
     */
    @Expose
    @SerializedName("list")
    private List<VoMsg> msgList;

    @Expose
    @SerializedName("row_count")
    private Integer rowCount;

    public List<VoMsg> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<VoMsg> msgList) {
        this.msgList = msgList;
    }

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }
}
