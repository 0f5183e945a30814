// Stand-in for the IM UI kit's InputLayout (library not served): only its MessageHandler type is used.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class InputLayout {

    public interface MessageHandler {
        void sendMessage(MessageInfo message);
    }
}
