// Stand-in for the IM UI kit's ChatInfo (library not served), written from the app's calls.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class ChatInfo {

    private int type;
    private String id;
    private String chatName;
    private String draft;

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }
}
