/*
 * Holds the dynamic field definitions that Gson reads from the content_list key; with a Gson built
 * to honour @Expose, only annotated fields like this list take part.
 */
package qn.qianniangy.net.device.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Dynamic part of the repair form: one text field per entry.
 */
public class VoForm implements Serializable {

    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("content_list")
    public List<VoFormContent> contentList;

    public List<VoFormContent> getContentList() {
        return contentList;
    }

    public void setContentList(List<VoFormContent> contentList) {
        this.contentList = contentList;
    }
}
