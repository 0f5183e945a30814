/*
 * Shows a one-to-one IM chat for a conversation passed in the intent. onCreate keeps the
 * ConversationInfo from the vo extra, and each onResume initialises the ChatLayout and, when a
 * conversation was given, points the layout at it.
 */
package qn.qianniangy.net;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.Serializable;

/**
 * IM会话界面
 */
public class ChatActivity extends AppCompatActivity {
    private static final String TAG = "plugin-device:ChatActivity";
    private ConversationInfo vo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The extra must be a ConversationInfo; any other Serializable type makes the cast throw.
        final Serializable vostr = getIntent().getSerializableExtra("vo");
        if (vostr != null) {
            vo = (ConversationInfo) vostr;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the layout is reinitialised each time the screen comes back.
        ChatLayout chatLayout = findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        if (vo != null) {
            // In the shown code the chat is always set up as C2C, taking its id, name and draft
            // from the conversation.
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
            chatInfo.setId(vo.getId());
            chatInfo.setChatName(vo.getTitle());
            chatInfo.setDraft(vo.getDraft());
            chatLayout.setChatInfo(chatInfo);
        }
        super.onResume();
    }

    private InputLayout.MessageHandler handler = new InputLayout.MessageHandler() {
        @Override
        public void sendMessage(MessageInfo message) {
        }
    };
}
