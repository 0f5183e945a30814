// Stand-in for the IM UI kit's ConversationInfo (library not served), written from the app's calls.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import java.io.Serializable;

public class ConversationInfo implements Serializable {

    private String id;
    private String title;
    private String draft;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDraft() {
        return draft;
    }
}
